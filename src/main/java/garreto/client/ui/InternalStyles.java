package garreto.client.ui;

import com.google.gwt.resources.client.CssResource;

import garreto.client.ui.impl.LinkTableImpl;

/**
 * Internal CSS class names.
 */
public interface InternalStyles
        extends LinkTableImpl.Style {

    /**
     * Style for an action icon.
     */
    String action();

    /**
     * Alternate style for an action icon.
     */
    String action2();

    /**
     * Container for action icons.
     */
    String actionList();

    /**
     * Container for inline action icons.
     */
    String actionListInline();

    /**
     * Style for an action list menu.
     */
    String actionListMenu();

    /**
     * Style for a menu item inside the action list menu.
     */
    String actionListMenuItem();

    /**
     * Highlight for the active row in a list.
     */
    String activeRow();

    /**
     * Button for adding a parameter.
     */
    @CssResource.ClassName("DefaultParameterPanel-add")
    String addParameter();

    /**
     * Methods without a ClassName annotation map to the CSS class of the same name in
     * InternalResources.css. The link table class names inherited by this interface must be
     * defined in that stylesheet too.
     */
    String alignProcedureBox();

    /**
     * Right-align content.
     */
    String alignRight();

    String alignWidgetLeft();

    String alignWidgetRight();

    String bottomRight();

    /**
     * CSS styles for breadcrumbs label.
     */
    String breadcrumb();

    /**
     * CSS styles for breadcrumbs container.
     */
    String breadcrumbContainer();

    /**
     * CSS styles for breadcrumbs separator.
     */
    String breadcrumbSeparator();

    /**
     * Style for a browse link.
     */
    String browseLink();

    /**
     * Panel that contains Link for browsing
     */
    String browsePanel();

    /**
     * Alignment for buttons.
     */
    String buttonAlign();

    /**
     * Style class for button containers.
     */
    String buttonContainer();

    /**
     * The expander of a collapsible panel.
     */
    String collapsiblePanel_expander();

    /**
     * Style for a confirmation dialog.
     */
    String confirmationDialog();

    String corner_image();

    String credentialLabel();

    /**
     * Style for the label of the credential picker.
     */
    String credentialPickerLabel();

    /**
     * Kept capitalised so it matches the class name as written. Its hyphenated sub-classes are
     * mapped through ClassName, because hyphens cannot appear in Java names.
     */
    String DefaultParameterPanel();

    /**
     * Button for action for a parameter.
     */
    @CssResource.ClassName("DefaultParameterPanel-button")
    String defaultParameterPanelButton();

    /**
     * Cells that contain a parameter field.
     */
    @CssResource.ClassName("DefaultParameterPanel-parameters")
    String defaultParameterPanelParameters();

    /**
     * A divider line.
     */
    String divider();

    String dockPanel();

    String editLabel();

    /**
     * Style for an empty table.
     */
    String emptyTable();

    /**
     * Style for even rows in a list.
     */
    String evenRow();

    /**
     * Style for a help icon in a form.
     */
    String formHelpIcon();

    /**
     * Style for the help icon button in a form.
     */
    String formHelpIconButton();

    /**
     * Style for form labels.
     */
    String formLabel();

    /**
     * These names are the classes GWT's tab widgets carry by default. The annotation binds them,
     * since hyphens are not valid in method names.
     */
    @CssResource.ClassName("gwt-TabBar")
    String gwtTabBar();

    @CssResource.ClassName("gwt-TabBarFirst")
    String gwtTabBarFirst();

    @CssResource.ClassName("gwt-TabBarItem")
    String gwtTabBarItem();

    /**
     * Tab bar item while it is the selected tab.
     */
    @CssResource.ClassName("gwt-TabBarItem-selected")
    String gwtTabBarItemSelected();

    @CssResource.ClassName("gwt-TabPanelBottom")
    String gwtTabPanelBottom();

    String hiddenFocusGuard();

    String hoverable();

    /**
     * Make an inline block into an inline table.
     */
    String inlineTable();

    /**
     * Style for the job status box.
     */
    String jobStatus();

    String jobStatus2();

    /**
     * JobStatusBox puts this on the message cell and jobStatus on the whole grid.
     */
    String jobStatus_text();

    /**
     * Alignment for a label.
     */
    String labelAlign();

    /**
     * Style for links.
     */
    String link();

    String linkHtml();

    /**
     * Separate from HeaderStyles.mediumHeader, which comes from a different stylesheet.
     */
    String medium_header();

    String medium_header_title();

    /**
     * Style for a menu.
     */
    String menu();

    /**
     * Style for messages.
     */
    String message();

    String middleCenterInner();

    String middleLeftInner();

    String middleRight();

    /**
     * Suppresses the underline for a link
     */
    String no_underline();

    /**
     * Use to suppress rendering a widget
     */
    String noDisplay();

    /**
     * Prevent text wrapping.
     */
    String nowrap();

    /**
     * Style for odd rows in a list.
     */
    String oddRow();

    String paddedRow();

    /**
     * CSS styles for page breadcrumbs
     */
    String pageBreadcrumbs();

    /**
     * Each parameter gets a name field.
     */
    @CssResource.ClassName("DefaultParameterPanel-name")
    String parameterName();

    /**
     * Each parameter gets a value field.
     */
    @CssResource.ClassName("DefaultParameterPanel-value")
    String parameterValue();

    String projectPicker();

    String projectPickerLabel();

    String projectPickerSuggestBox();

    /**
     * Style for a properties tab.
     */
    String propertiesTab();

    String removeLinkTable();

    /**
     * Button for removing a parameter.
     */
    @CssResource.ClassName("DefaultParameterPanel-remove")
    String removeParameter();

    /**
     * Widget showing link to remove this parameter from a form.
     */
    String removeParameterLink();

    @CssResource.ClassName("rightAlign")
    String rightAlign();

    /**
     * Row shading.
     */
    String rowShade();

    /**
     * Style for the label of the saved filter picker.
     */
    String savedFilterLabel();

    String savedFilterPicker();

    /**
     * Style for a search filter.
     */
    String searchFilter();

    String small_header();

    String small_header_title();

    String spacedTable();

    /**
     * Style for a sub-form.
     */
    String subForm();

    String topRight();

    String verticalTabPanel();
}
