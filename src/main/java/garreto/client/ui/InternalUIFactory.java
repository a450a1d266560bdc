package garreto.client.ui;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.gwt.client.ui.ParameterPanelProcessor;
import com.electriccloud.commander.gwt.client.ui.UIFactory;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;

import garreto.client.ZonePicker;
import garreto.client.ui.impl.HtmlOrTextCell;

import org.jetbrains.annotations.NonNls;

/**
 * Factory for internal UI widgets.
 */
public interface InternalUIFactory
        extends UIFactory {

    /**
     * Creates a page header action for access control.
     */
    PageHeaderAction createAccessControlAction(String accessControlUrl);

    /**
     * Creates a cell table.
     */
    <T>CellTable<T> createCellTable(boolean hasActions);

    /**
     * Creates a widget for entering a credential parameter value.
     */
    HasValue<String> createCredentialParameter();

    /**
     * Creates a drop-down list of credentials.
     */
    CredentialPicker createCredentialPicker();

    /**
     * Creates a delete page header action with the given click handler.
     */
    PageHeaderAction createDeleteAction(ClickHandler clickHandler);

    /**
     * Creates an edit page header action linking to the given URL.
     */
    PageHeaderAction createEditAction(String editUrl);

    /**
     * Creates a label that displays either HTML or text.
     */
    HtmlOrText createHtmlOrText(String msg);

    /**
     * Creates a cell that renders either HTML or text.
     */
    HtmlOrTextCell createHtmlOrTextCell();

    /**
     * Creates a LinkTable from the text and the URL.
     */
    LinkTable createLinkTable(String linkText, String href);

    /**
     * Creates a LinkTable from the text and a click handler.
     */
    LinkTable createLinkTable(String linkText, ClickHandler clickHandler);

    /**
     * Creates a LinkTable from the icon and the text.
     */
    LinkTable createLinkTable(ImageResource icon, String linkText);

    /**
     * Creates a LinkTable from the icon, the text and the URL.
     */
    LinkTable createLinkTable(ImageResource icon, String linkText, String href);

    /**
     * Creates a LinkTable from the icon, the text and a click handler.
     */
    LinkTable createLinkTable(ImageResource icon, @NonNls String linkText,
                              ClickHandler clickHandler);

    /**
     * Creates a log page header action linking to the given URL.
     */
    PageHeaderAction createLogAction(String logUrl);

    /**
     * Creates a default page header action with any given list of widgets
     * @param widgets the widgets to embed
     */
    PageHeaderAction createPageHeaderAction(IsWidget... widgets);

    /**
     * Creates a default page header action with the given icon, text and url.
     */
    PageHeaderAction createPageHeaderAction(ImageResource icon, String linkText, String href);

    /**
     * Creates a default page header action with the given icon, text and handler.
     */
    PageHeaderAction createPageHeaderAction(ImageResource icon, String linkText,
                                            ClickHandler clickHandler);

    /**
     * Creates a pager with the default text location.
     */
    SimplePager createPager();

    /**
     * Creates a pager.
     * @param location where to position the text on the pager.
     */
    SimplePager createPager(SimplePager.TextLocation location);

    /**
     * Creates a parameter panel.
     * @param requestManager request manager used for parameter lookups
     * @param log logger
     * @param errorHandler handler for request errors
     * @param requireFormals if false, parameters are rendered as editable
     *                       name/value rows when no formal parameters are set
     * @param deferrable whether the panel offers to defer each parameter
     * @param divId html id of the div used by the panel
     */
    RenderableParameterPanelWidget createParameterPanel(
            CommanderRequestManager requestManager,
            Log log,
            CommanderErrorHandler errorHandler,
            boolean requireFormals,
            boolean deferrable,
            String divId);

    /**
     * Creates a processor for parameter panel values.
     */
    ParameterPanelProcessor createParameterPanelProcessor();

    /**
     * Creates a pluggable parameter panel.
     */
    RenderableParameterPanelWidget createPluggableParameterPanel(
            Log log,
            String divId);

    /**
     * Variant supplying an error handler and panel flags.
     */
    RenderableParameterPanelWidget createPluggableParameterPanel(
            Log log,
            CommanderErrorHandler errorHandler,
            boolean requireFormals,
            boolean deferrable,
            String divId);

    /**
     * Creates a procedure picker.
     */
    ProcedurePicker createProcedurePicker();

    /**
     * Create a drop-down list of projects accessible to the user.
     */
    ProjectPicker createProjectPicker();

    /**
     * Variant that sets the selection to {@code selectedProjectName}.
     */
    ProjectPicker createProjectPicker(String selectedProjectName);

    /**
     * Creates a resource pool picker.
     */
    ResourcePoolPicker createResourcePoolPicker();

    /**
     * Creates a run page header action around the given options menu. The flag decides whether an
     * icon is part of the action.
     */
    PageHeaderAction createRunAction(RunOptionsMenu menu, boolean includeIcon);

    /**
     * Create a drop-down list of filters saved for reuse.
     */
    SavedFilterPicker createSavedFilterPicker();

    /**
     * Creates a group of search filters.
     */
    SearchFilterGroup createSearchFilterGroup();

    /**
     * Creates a search filter element belonging to the given group.
     */
    SearchFilterGroupElement createSearchFilterGroupElement(FormElementGroup<SearchFilterGroupElement> parent);

    /**
     * Creates the page header action that starts auto-refresh. The given handler runs on click.
     */
    PageHeaderAction createStartRefreshAction(ClickHandler handler);

    /**
     * Create a drop-down list of state definitions accessible to the user.
     */
    StateDefinitionPicker createStateDefinitionPicker(boolean startingOnly);

    /**
     * Creates a stop page header action.
     */
    PageHeaderAction createStopAction(String labelText, ClickHandler clickHandler);

    /**
     * Counterpart of createStartRefreshAction. The handler runs on click.
     */
    PageHeaderAction createStopRefreshAction(ClickHandler handler);

    /**
     * Creates a group of editable text boxes.
     */
    TextBoxGroup createTextBoxGroup();

    /**
     * Creates a text box element belonging to the given group.
     */
    TextBoxGroupElement createTextBoxGroupElement(FormElementGroup<TextBoxGroupElement> group);

    /**
     * Create a drop-down list of workflow definitions accessible to the user.
     */
    WorkflowDefinitionPicker createWorkflowDefinitionPicker();

    /**
     * Creates a zone picker.
     */
    ZonePicker createZonePicker();

    /**
     * Returns the inline help texts used by internal widgets.
     */
    InlineHelpMessages getInlineHelpMessages();

    /**
     * Returns the localized texts for internal widgets.
     */
    InternalMessages getInternalMessages();

    /**
     * Returns the static resource bundle. JobStatusBox reads InternalResources.INSTANCE directly
     * instead of going through this accessor.
     */
    InternalResources getInternalResources();
}
