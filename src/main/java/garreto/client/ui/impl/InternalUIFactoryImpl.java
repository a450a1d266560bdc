/*
 * Builds the application's widgets: pickers, link tables, page header actions, cell tables,
 * pagers, parameter panels, and a form builder that itself asks this factory for pickers and
 * credential widgets. The request manager arrives through an injected setter and is handed to each
 * picker and panel that talks to the server. Those factory methods therefore depend on injection
 * having happened first. Resources and message bundles are created lazily through GWT.create on
 * first use, unless a setter supplies them earlier. createCredentialParameter picks a credential
 * widget from the current browser page's action.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.BrowserContext;
import com.electriccloud.commander.gwt.client.ui.FormBuilder;
import com.electriccloud.commander.gwt.client.ui.ParameterPanelLoader;
import com.electriccloud.commander.gwt.client.ui.ParameterPanelProcessor;
import com.electriccloud.commander.gwt.client.ui.impl.CredentialEditorImpl;
import com.electriccloud.commander.gwt.client.ui.impl.UIFactoryImpl;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.HasKeyboardPagingPolicy;
import com.google.gwt.user.cellview.client.HasKeyboardSelectionPolicy;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.inject.Inject;

import garreto.client.ZonePicker;
import garreto.client.ui.CredentialPicker;
import garreto.client.ui.FormElementGroup;
import garreto.client.ui.HtmlOrText;
import garreto.client.ui.InlineHelpMessages;
import garreto.client.ui.InternalMessages;
import garreto.client.ui.InternalResources;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.LinkTable;
import garreto.client.ui.PageHeaderAction;
import garreto.client.ui.PluggableParameterPanel;
import garreto.client.ui.ProcedurePicker;
import garreto.client.ui.ProjectPicker;
import garreto.client.ui.RenderableParameterPanelWidget;
import garreto.client.ui.ResourcePoolPicker;
import garreto.client.ui.RunOptionsMenu;
import garreto.client.ui.SavedFilterPicker;
import garreto.client.ui.SearchFilterGroup;
import garreto.client.ui.SearchFilterGroupElement;
import garreto.client.ui.StateDefinitionPicker;
import garreto.client.ui.TextBoxGroup;
import garreto.client.ui.TextBoxGroupElement;
import garreto.client.ui.WorkflowDefinitionPicker;

public class InternalUIFactoryImpl extends UIFactoryImpl implements InternalUIFactory {

    /**
     * Filled on first access by the getters below; the setters can replace them at any time.
     */
    private InternalResources RESOURCES;
    private InternalMessages I18N;
    private InlineHelpMessages m_inlineHelpMessages;

    public InternalUIFactoryImpl() {

    }

    /**
     * The access control, edit, log, delete and refresh actions each pair an internal icon with a
     * label from the message bundle. They pass a URL or click handler on to
     * createPageHeaderAction.
     */
    public PageHeaderAction createAccessControlAction(String accessControlUrl) {
        return createPageHeaderAction(getInternalResources().accessControlIcon(), getInternalMessages().accessControl(), accessControlUrl);
    }

    public <T> CellTable<T> createCellTable(boolean hasActions) {
        InternalResources resources = getInternalResources();
        // Pages hold 20 rows, and the table takes its styling from the internal resources.
        CellTable<T> table = new CellTable<T>(20, resources);
        Label emptyTableWidget = new Label(getInternalMessages().emptyTable());
        TableStyle tableStyle = resources.cellTableStyle();
        if (hasActions) {
            table.addStyleName(tableStyle.actions());
        }
        emptyTableWidget.setStyleName(tableStyle.cellTableEmpty());
        table.setEmptyTableWidget(emptyTableWidget);
        table.setWidth("100%");
        // Keyboard navigation past the visible rows moves to another page, and keyboard row
        // selection is switched off.
        table.setKeyboardPagingPolicy(HasKeyboardPagingPolicy.KeyboardPagingPolicy.CHANGE_PAGE);
        table.setKeyboardSelectionPolicy(HasKeyboardSelectionPolicy.KeyboardSelectionPolicy.DISABLED);
        return table;
    }

    @Override
    public HasValue<String> createCredentialParameter() {
        // The browser context's action decides the widget. For example, editSchedule with a
        // non-empty scheduleName yields a CredentialParameterImpl bound to that project and
        // schedule, while an empty scheduleName yields only the nonExistentSchedule message.
        CredentialParameterConstants CONSTANTS = GWT.create(CredentialParameterConstants.class);
        BrowserContext context = BrowserContext.getInstance();
        String action = context.getAction();
        if ("runProcedure".equals(action)) {
            return new TransientCredentialParameterImpl(context.getContextParameter("projectName"));
        } else if ("editJobConfiguration".equals(action)) {
            return new CredentialParameterMessageImpl(CONSTANTS.runTimePrompt());
        } else if ("editSchedule".equals(action)) {
            String scheduleName = context.getContextParameter("scheduleName");
            if (!StringUtil.isEmpty(scheduleName)) {
                return new CredentialParameterImpl(this, m_requestManager, context.getContextParameter("projectName"), scheduleName);
            }
            return new CredentialParameterMessageImpl(CONSTANTS.nonExistentSchedule());
        } else if ("editStep".equals(action)) {
            String stepName = context.getContextParameter("stepName");
            // Unlike editSchedule, stepName is not checked here; an empty step name is passed on
            // as it is.
            return new CredentialParameterImpl(this, m_requestManager, context.getContextParameter("projectName"), context.getContextParameter("procedureName"), stepName, false);
        } else if ("stateDefinitionDetails".equals(action) ||
                "editTransitionDefinition".equals(action) ||
                "runWorkflow".equals(action) ||
                "transitionWorkflow".equals(action)) {
            // Workflow-related pages get only the invalidParameter message, never an editable
            // credential.
            return new CredentialParameterMessageImpl(CONSTANTS.invalidParameter());
        } else if (StringUtil.isEmpty(action)) {
            // With no action at all, the credential widget has no project or schedule context.
            return new CredentialParameterImpl(this, m_requestManager, null, null);
        } else {
            // Any other action falls back to the base credential editor, cast to HasValue.
            // InternalFormBuilderImpl uses it as a widget only if it also implements IsWidget.
            return (HasValue) new CredentialEditorImpl();
        }
    }

    public CredentialPicker createCredentialPicker() {
        // Pickers that load data through the server get the injected request manager; the project
        // and saved-filter pickers also receive this factory.
        return new CredentialPickerImpl(m_requestManager);
    }

    public PageHeaderAction createDeleteAction(ClickHandler clickHandler) {
        return createPageHeaderAction(getInternalResources().deleteIcon(), getInternalMessages().delete(), clickHandler);
    }

    public PageHeaderAction createEditAction(String editUrl) {
        return createPageHeaderAction(getInternalResources().editIcon(), getInternalMessages().edit(), editUrl);
    }

    public FormBuilder createFormBuilder() {
        // Passes this factory along, so the builder's project, saved-filter and credential widgets
        // come from here.
        return new InternalFormBuilderImpl(this);
    }

    public HtmlOrText createHtmlOrText(String content) {
        // The message bundle is given to the widget before its content is set.
        HtmlOrTextImpl htmlOrText = new HtmlOrTextImpl(getInternalMessages());
        htmlOrText.setContent(content);
        return htmlOrText;
    }

    public HtmlOrTextCell createHtmlOrTextCell() {
        return new HtmlOrTextCell(getInternalMessages());
    }

    /**
     * Each createLinkTable overload builds a fresh LinkTableImpl and sets its text first, then
     * whichever of href, click handler or icon it takes. An href is applied to both the text and
     * icon anchors.
     */
    public LinkTable createLinkTable(String text, String href) {
        LinkTable linkTable = new LinkTableImpl();
        linkTable.setText(text);
        linkTable.setHref(href);
        return linkTable;
    }

    @Override
    public LinkTable createLinkTable(String text, ClickHandler handler) {
        LinkTable linkTable = new LinkTableImpl();
        linkTable.setText(text);
        linkTable.addClickHandler(handler);
        return linkTable;
    }

    public LinkTable createLinkTable(ImageResource icon, String text) {
        LinkTable linkTable = new LinkTableImpl();
        linkTable.setText(text);
        linkTable.updateIcon(icon);
        return linkTable;
    }

    public LinkTable createLinkTable(ImageResource icon, String text, String href) {
        LinkTable linkTable = new LinkTableImpl();
        linkTable.setText(text);
        linkTable.updateIcon(icon);
        linkTable.setHref(href);
        return linkTable;
    }

    public LinkTable createLinkTable(ImageResource icon, String text, ClickHandler handler) {
        LinkTable linkTable = new LinkTableImpl();
        linkTable.setText(text);
        linkTable.updateIcon(icon);
        linkTable.addClickHandler(handler);
        return linkTable;
    }

    public PageHeaderAction createLogAction(String logUrl) {
        return createPageHeaderAction(getInternalResources().logIcon(), getInternalMessages().viewLog(), logUrl);
    }

    /**
     * Components are laid out left to right in the order given.
     */
    public PageHeaderAction createPageHeaderAction(IsWidget... actionComponents) {
        return new PageHeaderActionImpl(actionComponents);
    }

    /**
     * The two overloads below differ only in whether the icon link acts through a click handler or
     * an href.
     */
    public PageHeaderAction createPageHeaderAction(ImageResource icon, String text, ClickHandler clickHandler) {
        return new PageHeaderActionImpl(this.createLinkTable(icon, text, clickHandler));
    }

    public PageHeaderAction createPageHeaderAction(ImageResource image, String text, String href) {
        return new PageHeaderActionImpl(this.createLinkTable(image, text, href));
    }

    public SimplePager createPager() {
        // The no-argument pager places its text on the right.
        return new ECSimplePager(SimplePager.TextLocation.RIGHT, getInternalResources());
    }

    public SimplePager createPager(SimplePager.TextLocation location) {
        return new ECSimplePager(location, getInternalResources());
    }

    public RenderableParameterPanelWidget createParameterPanel(CommanderRequestManager requestManager, Log log, CommanderErrorHandler errorHandler, boolean requireFormals, boolean deferrable, String divId) {
        // Only deferrable decides between the deferrable and the default panel; every other
        // argument is passed through unchanged.
        if (deferrable) {
            return new DefaultDeferrableParameterPanelImpl(requestManager, log, this, errorHandler, requireFormals, divId);
        } else {
            return new DefaultParameterPanelImpl(requestManager, log, this, errorHandler, requireFormals, divId);
        }
    }

    public ParameterPanelProcessor createParameterPanelProcessor() {
        return new ParameterPanelProcessorImpl();
    }

    public RenderableParameterPanelWidget createPluggableParameterPanel(Log log, String divId) {
        // Passes an error handler whose handleError has an empty body, with requireFormals true
        // and deferrable false.
        return new PluggableParameterPanel(m_requestManager, log, this, new CommanderErrorHandler() {
            public void handleError(CommanderError error) {

            }
        }, true, false, divId);
    }

    /**
     * Unlike createParameterPanel, this overload takes no request manager and uses the injected
     * one.
     */
    public RenderableParameterPanelWidget createPluggableParameterPanel(Log log, CommanderErrorHandler commanderErrorHandler, boolean requireFormals, boolean deferrable, String divId) {
        return new PluggableParameterPanel(m_requestManager, log, this, commanderErrorHandler, requireFormals, deferrable, divId);
    }

    public ProcedurePicker createProcedurePicker() {
        return new ProcedurePickerImpl(m_requestManager);
    }

    public ProjectPicker createProjectPicker() {
        return new ProjectPickerImpl(this, m_requestManager);
    }

    public ProjectPicker createProjectPicker(String currentProject) {
        return new ProjectPickerImpl(this, m_requestManager, currentProject);
    }

    public ResourcePoolPicker createResourcePoolPicker() {
        return new ResourcePoolPickerImpl(m_requestManager);
    }

    public PageHeaderAction createRunAction(RunOptionsMenu runOptions, boolean includeIcon) {
        // The label and href come from the menu's link. When the menu has a click handler, the new
        // link uses it and the href is not set; otherwise the href is set. includeIcon only adds
        // the run icon, and the menu widget always follows the link in the action panel.
        Anchor runLink = runOptions.getLink();
        final String actionUrl = runLink.getHref();
        ClickHandler actionClickHandler = runOptions.getActionClickHandler();

        if (includeIcon) {
            if (actionClickHandler != null) {
                return new PageHeaderActionImpl(createLinkTable(getInternalResources().runIcon(), runLink.getText(), actionClickHandler), runOptions.getMenu());
            } else {
                return new PageHeaderActionImpl(createLinkTable(getInternalResources().runIcon(), runLink.getText(), actionUrl), runOptions.getMenu());
            }
        } else {
            if (actionClickHandler != null) {
                return new PageHeaderActionImpl(createLinkTable(runLink.getText(), actionClickHandler), runOptions.getMenu());
            } else {
                return new PageHeaderActionImpl(createLinkTable(runLink.getText(), actionUrl), runOptions.getMenu());
            }
        }
    }

    public SavedFilterPicker createSavedFilterPicker() {
        return new SavedFilterPickerImpl(this, m_requestManager);
    }

    public SearchFilterGroup createSearchFilterGroup() {
        return new SearchFilterGroupImpl(this);
    }

    public SearchFilterGroupElement createSearchFilterGroupElement(FormElementGroup<SearchFilterGroupElement> group) {
        return new SearchFilterGroupElementImpl(this, group);
    }

    public PageHeaderAction createStartRefreshAction(ClickHandler clickHandler) {
        return createPageHeaderAction(getInternalResources().refreshStartIcon(), getInternalMessages().startRefresh(), clickHandler);
    }

    public StateDefinitionPicker createStateDefinitionPicker(boolean startingOnly) {
        return new StateDefinitionPickerImpl(m_requestManager, startingOnly);
    }

    /**
     * Unlike the other actions, the stop label comes from the caller rather than from the message
     * bundle.
     */
    public PageHeaderAction createStopAction(String labelText, ClickHandler clickHandler) {
        return createPageHeaderAction(getInternalResources().stopIcon(), labelText, clickHandler);
    }

    public PageHeaderAction createStopRefreshAction(ClickHandler clickHandler) {
        return createPageHeaderAction(getInternalResources().refreshStopIcon(), getInternalMessages().stopRefresh(), clickHandler);
    }

    public TextBoxGroup createTextBoxGroup() {
        return new TextBoxGroupImpl(this);
    }

    public TextBoxGroupElement createTextBoxGroupElement(FormElementGroup<TextBoxGroupElement> group) {
        return new TextBoxGroupElementImpl(this, group);
    }

    public WorkflowDefinitionPicker createWorkflowDefinitionPicker() {
        return new WorkflowDefinitionPickerImpl(m_requestManager);
    }

    public ZonePicker createZonePicker() {
        return new ZonePicker(m_requestManager);
    }

    public InlineHelpMessages getInlineHelpMessages() {
        // Each of these getters creates its object on the first call and returns the same instance
        // afterwards.
        if (null == m_inlineHelpMessages) {
            m_inlineHelpMessages = GWT.create(InlineHelpMessages.class);
        }
        return m_inlineHelpMessages;
    }

    public InternalMessages getInternalMessages() {
        if (I18N == null) {
            I18N = GWT.create(InternalMessages.class);
        }
        return I18N;
    }

    public InternalResources getInternalResources() {
        if (RESOURCES == null) {
            RESOURCES = GWT.create(InternalResources.class);
        }
        return RESOURCES;
    }

    /**
     * Replaces the cached bundle, so later getInternalMessages calls return this instance instead
     * of creating one.
     */
    public void setI18N(InternalMessages i18N) {
        I18N = i18N;
    }

    /**
     * Called by the Guice injector; each picker and panel made afterwards receives this manager.
     */
    @Inject
    public void setRequestManager(CommanderRequestManager requestManager) {
        m_requestManager = requestManager;
    }

    /**
     * Replaces the cached resources, so later getInternalResources calls return this instance.
     */
    public void setRESOURCES(InternalResources RESOURCES) {
        this.RESOURCES = RESOURCES;
    }
}
