package garreto.client.ui.impl;

import com.electriccloud.commander.client.ChainedCallback;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.PropertySheet;
import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.client.requests.GetPropertiesRequest;
import com.electriccloud.commander.client.requests.GetPropertyRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.DefaultPropertyCallback;
import com.electriccloud.commander.client.responses.DefaultPropertySheetCallback;
import com.electriccloud.commander.client.responses.PropertySheetCallback;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.FormBuilder;
import com.electriccloud.commander.gwt.client.ui.FormTable;
import com.electriccloud.commander.gwt.client.ui.ParameterPanelLoader;
import com.electriccloud.commander.gwt.client.util.Log;
import com.electriccloud.commander.gwt.client.util.XmlUtil;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.XMLParser;
import com.google.gwt.xml.client.impl.DOMParseException;

import garreto.client.ui.CredentialParameter;
import garreto.client.ui.DefaultParameterPanel;
import garreto.client.ui.FormBuilderLoader;
import garreto.client.ui.InternalResources;
import garreto.client.ui.InternalStyles;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.LinkTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

public class DefaultParameterPanelImpl
    implements DefaultParameterPanel {

  //~ Static fields/initializers ---------------------------------------------

  @NonNls
  public static final String              SUMMARY_ROW_ID       = "ec_parameterPanel_summaryRow";
  @NonNls
  public static final String              ADD_PARAMETER_ROW_ID = "ec_parameterPanel_addParameter";
  @NonNls
  public static final String              WARNINGS_ROW_ID      = "ec_parameterPanel_warnings";
  public static final List<String>        SPECIAL_ROW_IDS      = Arrays.asList(SUMMARY_ROW_ID,
      ADD_PARAMETER_ROW_ID, WARNINGS_ROW_ID);
  @NonNls
  public static final String              SWITCH_TO_PROPERTY_VIEW = "Switch to property view";
  @NonNls
  public static final String              SWITCH_TO_STANDARD_VIEW = "Switch to standard view";

  //~ Instance fields --------------------------------------------------------

  private final InternalStyles      m_internalStyles;
  private final InternalUIFactory             m_uiFactory;
  private final CommanderErrorHandler         m_errorHandler;

  /**
   * How the panel renders parameters: STANDARD lays them out with form XML
   * (either the custom form XML or one built from the formal parameters and
   * custom editor data), PROPERTY renders a plain input for each formal
   * parameter.
   */
  protected enum ParameterPanelRenderMode {
    STANDARD, PROPERTY
  }
  private ParameterPanelRenderMode m_renderMode                    = ParameterPanelRenderMode.STANDARD;
  private final CommanderRequestManager                        m_requestManager;
  @Nullable
  private String                                        m_formXml;
  private final FormBuilder         m_formBuilder;
  private final Map<String, String> m_customEditorsArgs            = new HashMap<String, String>();
  private PropertySheet                                 m_customEditors;
  private String                                        m_customFormXml;
  private boolean                                       m_removeExistingActuals;
  protected Collection<FormalParameter>                 m_formalParameters;
  protected Collection<ActualParameter>                 m_actualParameters;
  private final Log                                     m_log;
  private final FormBuilderLoader                       m_formBuilderLoader;
  private boolean                                       m_requireFormals   = true;
  private Integer                                       m_rowCount           = 0;
  private final FlexTable            m_panel;
  private final Image                                              m_icon;
  private boolean                                       m_helpRendered;
  private final VerticalPanel m_iconPanel;

  //~ Constructors -----------------------------------------------------------

  /**
   * Constructor.
   *
   * @param requestManager commander request manager
   * @param log            log
   * @param uiFactory UI factory
   * @param errorHandler    A global error handler for requests
   * @param requireFormals if false, parameters are rendered as editable
   *                       name/value rows when no formal parameters are set
   * @param divId required html id of div used by panel
   */
  public DefaultParameterPanelImpl(CommanderRequestManager requestManager, Log log,
      InternalUIFactory uiFactory, CommanderErrorHandler errorHandler,
      boolean requireFormals, @NonNls String divId) {
    m_uiFactory = uiFactory;
    m_formBuilder = m_uiFactory.createFormBuilder();
    m_formBuilderLoader = new FormBuilderLoader(m_formBuilder, requestManager, log, null,
        errorHandler);
    m_log = log;
    m_requestManager = requestManager;
    m_errorHandler = errorHandler;
    m_requireFormals = requireFormals;

    // Set the id on the FormBuilder so we don't get the same element on
    // the same page.
    m_formBuilder.setId(divId + "-dpp");

    // The constructor calls setCustomEditorsArguments, which is declared final so no subclass
    // override runs before the subclass is initialized.
    setCustomEditorsArguments(ParameterPanelLoader.getFormalsContextMap());

    // Create icon to switch views
    m_icon = new Image(m_uiFactory.getInternalResources().settingsIcon());
    m_icon.setTitle(SWITCH_TO_PROPERTY_VIEW);
    // Shown later by a successful custom form render or by a parameter type that needs the
    // property view.
    m_icon.setVisible(false);    // Hide it on start
    m_internalStyles = m_uiFactory.getInternalResources().css();
    m_icon.addStyleName(m_internalStyles.corner_image());

    // Add click handler to switch views
    final Anchor switchButton = new Anchor();
    switchButton.getElement().appendChild(m_icon.getElement());
    switchButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        switchMode();
      }
    });
    switchButton.addStyleName(m_internalStyles.no_underline());

    // Position the icon
    m_iconPanel = new VerticalPanel();
    m_iconPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
    m_iconPanel.setWidth("100%");
    m_iconPanel.add(switchButton);

    // Render the outer UI panel containing the form panel and the view icon
    m_panel = new FlexTable();
    // Cell (0,0) holds the form and cell (0,1) the icon column. renderHelpPanel depends on this
    // layout.
    m_panel.setWidget(0, 0, m_formBuilder);
    m_panel.setWidget(0, 1, m_iconPanel);

    m_panel.getFlexCellFormatter().setStyleName(0, 0, m_internalStyles.defaultParameterPanelParameters());
    m_panel.getFlexCellFormatter().setStyleName(0, 1, m_internalStyles.defaultParameterPanelButton());
    m_panel.getFlexCellFormatter().setVerticalAlignment(0, 1, HasVerticalAlignment.ALIGN_TOP);
    m_panel.setWidth("100%");
    m_panel.addStyleName(m_internalStyles.DefaultParameterPanel());

    renderSummary("Loading...");
  }

  //~ Methods ----------------------------------------------------------------

  @Override
  public Widget asWidget() {
    return m_panel;
  }

  @Override
  public void clear() {
    m_formBuilder.removeAllRows();
  }

  @Override
  public void onBind() {
    // do nothing
  }

  @Override
  public void onHide() {
    m_formBuilder.clearAllErrors();
  }

  @Override
  public void onReset() {
    // do nothing
  }

  @Override
  public void onReveal() {
    // do nothing
  }

  @Override
  public void onUnbind() {
    // do nothing
  }

  @Override
  public void render() {
    Collection<CommanderRequest<?>> requests = new ArrayList<CommanderRequest<?>>();

    CommanderRequest<?> customEditorsRequest = createCustomEditorsRequest();

    if (customEditorsRequest != null) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Issuing Commander request: " + customEditorsRequest);
      }

      requests.add(customEditorsRequest);
    }

    CommanderRequest<?> xmlEditorRequest = createCustomXMLEditorRequest();

    if (xmlEditorRequest != null) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Issuing Commander request: " + xmlEditorRequest);
      }

      requests.add(xmlEditorRequest);
    }

    // Both requests depend only on m_customEditorsArgs being non-empty, so either both are sent or
    // neither is. The form is rendered after they complete.
    if (requests.isEmpty()) {
      renderForm();
    } else {
      m_requestManager.doRequest(new ChainedCallback() {
        @Override
        public void onComplete() {
          renderForm();
        }
      }, requests);
    }
  }

  @Override
  public boolean validate() {
    return m_formBuilder.validate();
  }

  /**
   * Click "add" button, adding by default two textboxes. The row to be added
   * will have an ID according to rules in generateRowId().
   */
  protected void clickAddButton() {
    String rowId = generateRowId();
    TextBox name = new TextBox();
    TextBox value = new TextBox();

    addNameValueRow(rowId, name, value);

    name.setFocus(true);
    // The new row is appended after the add row. Moving the add row down keeps it at the bottom.
    m_formBuilder.moveDown(DefaultParameterPanelImpl.ADD_PARAMETER_ROW_ID);
  }

  protected void modifyParameters() {
    // do nothing
  }

  /**
   * Take provided parameter node and modify it if necessary. By default, sets the map attribute. Called to
   * save a parameter name and value when calling <code>getValues()</code>
   *
   * @param rowId         Widget ID for the row.
   * @param result        the map of parameter names to values
   * @param nameElement   the name element of the parameter
   * @param formElement   the value element of the parameter
   */
  protected void saveParameterNameAndValue(String rowId, Map<String, String> result, Widget nameElement,
                                           Widget formElement) {
    String name;

    // Note: rowId will already be set to the parameter name unless the parameter panel was
    // rendered without specifying formal parameters.
    if (m_formalParameters == null && !m_requireFormals) {
      // In the free-form layout the row id is generated, so the real name comes from the name text
      // box. A widget that is not HasValue throws, and getValues skips the row.
      name = ((HasValue<String>) nameElement).getValue();
    } else {
      name = rowId;
    }

    // Rows with an empty name are dropped from the result.
    if (!StringUtil.isEmpty(name)) {
      result.put(name, ((HasValue<String>) formElement).getValue());
    }
  }

  /**
   * Switch from standard to property mode and properly display the panel.
   * @param newMode mode we're switching to
   */
  protected void switchMode(ParameterPanelRenderMode newMode) {
    // Read the values before removing rows. handleActualParameters reapplies them after the new
    // view is built, so input the user typed survives a view switch.
    Map<String, String> currentValues = getValues();

    removeParameters();

    if (newMode == ParameterPanelRenderMode.PROPERTY) {
      m_renderMode = ParameterPanelRenderMode.PROPERTY;
      renderPropertyViewParameters(m_formalParameters);
      m_icon.setTitle(SWITCH_TO_STANDARD_VIEW);

      handleActualParameters(currentValues);
    } else {
      m_renderMode = ParameterPanelRenderMode.STANDARD;

      if (! renderCustomFormXmlParameters(currentValues)) {
    	  // If custom form was not provided, render standard form view.
    	  if (m_formXml == null) {
    		 // The standard form is built asynchronously once option sheets are fetched, so
    		 // actuals and current values can only be applied from the callback, after the rows
    		 // exist.
    		 renderStandardViewParameters(m_formalParameters, new ChainedCallback() {
				@Override
				public void onComplete() {
					handleActualParameters(currentValues);
				}
    		 });
    	  } else {
    		  // No custom form XML was rendered, but a built form XML is available, so render it.
    		  m_formBuilder.addRowsWithXml(m_formXml);
    		  // m_formXml was built by an earlier standard render and is reused here without
    		  // refetching. setFormalParameters clears it, so a new set of formals forces a
    		  // rebuild.
    		  handleActualParameters(currentValues);
    	  }
      }

      m_icon.setTitle(SWITCH_TO_PROPERTY_VIEW);
    }
  }

  private void addNameValueRow(String rowId, TextBox name, TextBox value) {
    m_formBuilder.addRow(rowId, name, value, createRemoveButton(m_formBuilder, rowId));
    m_formBuilder.setStyleName(rowId, 0, m_internalStyles.parameterName());
    m_formBuilder.setStyleName(rowId, 1, m_internalStyles.parameterValue());
    m_formBuilder.setStyleName(rowId, 2, m_internalStyles.removeParameter());
  }

  @Nullable
  private CommanderRequest<?> createCustomEditorsRequest() {
    if (m_customEditorsArgs.isEmpty()) {
      return null;
    }

    GetPropertiesRequest customEditorsRequest = m_requestManager.getRequestFactory()
        .createGetPropertiesRequest();

    customEditorsRequest.addParameters(m_customEditorsArgs);
    customEditorsRequest.setPath("ec_customEditorData/parameters");
    customEditorsRequest.setRecurse(true);
    customEditorsRequest.setExpand(false);

    customEditorsRequest.setCallback(new PropertySheetCallback() {
      @Override
      public void handleResponse(PropertySheet response) {
        if (m_log.isDebugEnabled()) {
          m_log.debug("Commander getProperties request returned: " + response);
        }

        // Kept for renderStandardViewParameters. When this request is not made or fails,
        // m_customEditors stays as before, and every parameter gets the default element type.
        m_customEditors = response;
      }

      @Override
      public void handleError(CommanderError error) {
        if (m_log.isDebugEnabled()) {
          m_log.debug(error);
        }
      }
    });

    return customEditorsRequest;
  }

  /**
   * Create a request for the custom form XML in property ec_parameterForm, with expansion.
   *
   * @return  commander request
   */
  @Nullable
  private CommanderRequest<?> createCustomXMLEditorRequest() {
    if (m_customEditorsArgs.isEmpty()) {
      return null;
    }

    GetPropertyRequest getPropertyRequest = m_requestManager.getRequestFactory()
        .createGetPropertyRequest();

    getPropertyRequest.addParameters(m_customEditorsArgs);
    getPropertyRequest.setPropertyName("ec_parameterForm");
    getPropertyRequest.setExpand(true);
    getPropertyRequest.setCallback(new DefaultPropertyCallback(m_errorHandler) {
      @Override
      public void handleResponse(Property response) {
        if (m_log.isDebugEnabled()) {
          m_log.debug("Commander getProperty request returned: " + response);
        }

        // A non-null value here makes switchMode try the custom form before the standard view.
        m_customFormXml = response.getValue();
      }

      @Override
      public void handleError(CommanderError error) {
        if (m_log.isDebugEnabled()) {
          m_log.debug(error);
        }
      }
    });

    return getPropertyRequest;
  }

  /**
   * Create a button that removes the corresponding row from the parameter panel form.
   *
   * @param  formBuilder     the form builder
   * @param  rowId           the row ID of the row to remove
   *
   * @return  the button
   */
  private LinkTable createRemoveButton(FormTable formBuilder, String rowId) {
    ImageResource removeIcon = m_uiFactory.getInternalResources().deleteIconSmall();
    LinkTable linkTable = m_uiFactory.createLinkTable(removeIcon, "Remove",
        new ClickHandler() {
          @Override
          public void onClick(ClickEvent event) {
            formBuilder.removeRow(rowId);
          }
        }
    );

    linkTable.asWidget().addStyleName(m_uiFactory.getInternalResources().css().removeParameterLink());

    return linkTable;
  }

  /**
   * Generates an ID for a new row. The ID must be unique,
   * so it consists of the text value of private member variable rowCount.
   * The prefix ec_parameterPanel_ is is used to distinguish those rows
   * from any others present in the form.
   *
   * @return row ID.
   */
  private String generateRowId() {
    // Produces "ec_parameterPanel_0", "ec_parameterPanel_1" and so on. The counter is never reset,
    // so ids stay unique across re-renders. The numeric suffix cannot equal a special row id.
    String id = "ec_parameterPanel_" + m_rowCount.toString();

    m_rowCount++;

    return id;
  }

  private void handleActualParameters(Map<String, String> currentValues) {
    FormBuilder formBuilder = m_formBuilder;
    Map<String, String> actualsMap = new HashMap<String, String>();

    if (m_actualParameters != null) {
      for (ActualParameter actualParameter : m_actualParameters) {
      	actualsMap.put(actualParameter.getName(), actualParameter.getValue());
      }
    }

    // Either drop the rows named by existing actual parameters or fill them in.
    if (m_removeExistingActuals) {
      // Removes every row whose id equals an actual parameter name. In the standard and property
      // views a row id is the formal parameter name.
      for (String actualParameterName : actualsMap.keySet()) {
        formBuilder.removeRow(actualParameterName);
      }
    } else {
      formBuilder.setValues(actualsMap, true);
    }

    // Applied after the actuals so values already on the form override the stored actual parameter
    // values for the same names.
    m_formBuilder.setValues(currentValues, true);

    // Do any follow-on work to the formBuilder that children might want.
    modifyParameters();
  }

  private void removeParameters() {
    FormBuilder formBuilder = m_formBuilder;

    // Remove all parameter name/value rows, except for the special rows.
    for (String rowId : formBuilder.getRowIds()) {
      // Special rows survive a view switch. Only parameter rows are rebuilt.
      if (!SPECIAL_ROW_IDS.contains(rowId)) {
        formBuilder.removeRow(rowId);
      }
    }
  }

  /**
   * Returns true only when the custom form XML was rendered and actuals were applied. On false,
   * switchMode renders the standard view instead.
   */
  private boolean renderCustomFormXmlParameters(Map<String, String> currentValues) {
    // Without custom form XML there is nothing to render here
    if (m_customFormXml == null) {
      return false;
    }

    boolean rendered = false;

    try {
      // Ensure that formal parameters have been set
      if (m_formalParameters == null) {
        throw new Exception("There are no formal parameters.");
      }

      // Ensure that each form element has a corresponding parameter and vice versa.
      Collection<String> parameters = new ArrayList<String>();

      for (FormalParameter formalParameter : m_formalParameters) {
        parameters.add(formalParameter.getName());
      }

      List<Node> nodeList = XmlUtil.getFormElementsFromCustomFormXML(m_customFormXml);

      for (Node node : nodeList) {
        String property = XmlUtil.getNodeValueByName(node, "property");

        // Each matched name is removed, so a second form element for the same property fails
        // unless that name appears twice among the formals.
        if (parameters.contains(property)) {
          parameters.remove(property);
        } else {
          throw new Exception("The custom form XML defines element '" + property
                                  + "' which does " + "not have a corresponding parameter.");
        }
      }

      // Together with the loop above, this requires a one-to-one match between custom form
      // elements and formal parameters before anything is rendered.
      if (!parameters.isEmpty()) {
        throw new Exception("The custom form XML does not define an element for formal"
            + " parameters " + parameters.toString() + ".");
      }

      // Rows are added only after every check passes, so a failed check leaves the form empty. The
      // caller then falls back to the standard view.
      m_formBuilder.addRowsWithXml(m_customFormXml);
      handleActualParameters(currentValues);
      rendered = true;

      m_icon.setVisible(true);

      // The help URL is read from the "help" child of the custom form XML's root element.
      Node editorNode = XMLParser.parse(m_customFormXml).getDocumentElement();
      renderHelpPanel(XmlUtil.getNodeValueByName(editorNode, "help"));
    } catch (DOMParseException ignored) {
      renderWarning("Could not parse the custom form XML in property "
          + "'ec_parameterDisplay' on the formal parameter container. Rendering parameters"
          + " in the standard view.");
    } catch (Exception e) {
      // Messages thrown above end with a period, so the appended fallback notice reads as a second
      // sentence.
      renderWarning(e.getMessage() + " Rendering parameters in the standard view.");
    }

    return rendered;
  }

  /**
   * Render the form for the current formal or actual parameters.
   */
  private void renderForm() {
    // Clears everything, including special rows, before any of the three layouts is built.
    m_formBuilder.removeAllRows();

    // Three cases. Non-null formals use the standard view, or a summary when the list is empty.
    // Null formals with m_requireFormals false give free-form name/value rows with an add button.
    // Null formals with m_requireFormals true are treated as a retrieval failure.
    if (m_formalParameters != null) {
    	if (m_formalParameters.isEmpty()) {
    		renderSummary("This object has no formal parameters.");
    	} else {
    		switchMode(ParameterPanelRenderMode.STANDARD);
    	}
    } else if (!m_requireFormals) {
      // Render the parameters
      if (m_actualParameters != null) {
        for (ActualParameter actualParameter : m_actualParameters) {
          String parameterName = actualParameter.getName();

          if (!StringUtil.isEmpty(parameterName)) {
            String rowId = generateRowId();
            TextBox name = new TextBox();
            TextBox value = new TextBox();

            name.setValue(parameterName);
            value.setValue(actualParameter.getValue());

            addNameValueRow(rowId, name, value);
          }
        }
      }

      // Render the add parameter button
      ImageResource addIcon = m_uiFactory.getInternalResources().addIconSmall();
      LinkTable add = m_uiFactory.createLinkTable(addIcon, m_uiFactory.getInternalMessages().add(),
          new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
              clickAddButton();
            }
          }
      );

      // The add row is added after the name/value rows, so it starts last. clickAddButton keeps it
      // last.
      m_formBuilder.addRow(DefaultParameterPanelImpl.ADD_PARAMETER_ROW_ID, add);
      m_formBuilder.addStyleName(DefaultParameterPanelImpl.ADD_PARAMETER_ROW_ID, m_uiFactory.getInternalResources().css().addParameter());
    } else {
      // Notify that an error occurred that caused us to not be able to render the parameters
      renderSummary("An error occurred while retrieving the formal parameters");
    }

    // Set errors on formBuilder, if any.
    for (String id : m_formBuilderLoader.getRowErrors().keySet()) {
      m_formBuilderLoader.getFormBuilder().setErrorMessage(id, m_formBuilderLoader.getRowErrors().get(id));
    }
  }

  private void renderHelpPanel(String helpUrl) {
    // The help link is added at most once per panel, even when the custom form is rendered again.
    if (StringUtil.isEmpty(helpUrl) || m_helpRendered) {
      return;
    }

    m_helpRendered = true;

    final Anchor helpAnchor = new Anchor();
    final Image helpIcon = new Image(m_uiFactory.getInternalResources().helpIconSmall());
    helpAnchor.setHTML("<img class=\"" + m_uiFactory.getInternalResources().css().corner_image() + "\" src=\"" + helpIcon.getUrl() + "\" />");
    helpAnchor.setHref(helpUrl);
    helpAnchor.setTarget("_new");
    helpAnchor.addStyleName(InternalResources.INSTANCE.css().no_underline());

    // Relies on the constructor layout, where cell (0,1) holds the icon panel.
    VerticalPanel vpanel = (VerticalPanel) m_panel.getWidget(0, 1);
    vpanel.insert(helpAnchor, 0);
    // Shifts the icon column up so the help and switch icons sit at the panel's top edge.
    vpanel.getElement().setAttribute("style", "position: relative;top:-30px; width: 100%");
  }

  private void renderPropertyViewParameters(Iterable<FormalParameter> formalParameters) {
    FormBuilder formBuilder = m_formBuilder;

    for (FormalParameter formalParameter : formalParameters) {
      String type = formalParameter.getType();
      HasValue<String> input;

      if ("credential".equals(type)) {
        input = m_uiFactory.createCredentialParameter();
      } else if ("textarea".equals(type)) {
        input = new TextArea();
      } else {
        input = new TextBox();
      }

      Boolean required = formalParameter.isRequired();

      assert required != null;
      // The row id is the formal parameter name, which getValues and handleActualParameters rely
      // on.
      formBuilder.addRow(required, formalParameter.getName() + ":",
          formalParameter.getDescription(), formalParameter.getName(),
          formalParameter.getDefaultValue(), input);
    }
  }

  private void renderStandardViewParameters(Collection<FormalParameter> formalParameters, ChainedCallback chainedCallback) {
    FormalParameterInfo formalParameterInfo = new FormalParameterInfo();

    formalParameterInfo.setFormalParameters(formalParameters);
    formalParameterInfo.setParametersEditorData(m_customEditors);
    formalParameterInfo.render(chainedCallback);
  }

  /**
   * Render panel summary; replaces existing summary, if any.
   *
   * @param  message  message to display
   */
  private void renderSummary(String message) {
    // Removing first keeps a single summary row when the message changes, e.g. replacing
    // "Loading...".
    m_formBuilder.removeRow(SUMMARY_ROW_ID);
    m_formBuilder.addRow(SUMMARY_ROW_ID, new Label(message));
  }

  private void renderWarning(String message) {
    List<Widget> row = m_formBuilder.getRow(WARNINGS_ROW_ID);

    if (row == null) {
      m_formBuilder.addRow(WARNINGS_ROW_ID, new Label("Warning: " + message));
      // Spans the warning across the form's columns.
      m_formBuilder.setColSpan(WARNINGS_ROW_ID, 0, 5);

      // Re-order to the top
      for (int i = 1; i < m_formBuilder.getRowIds().size(); i++) {
        // Moving up once per other row puts the warning first wherever it started. With 4 rows it
        // moves 3 times.
        m_formBuilder.moveUp(WARNINGS_ROW_ID);
      }
    } else {
      HasText label = (HasText) row.get(0);
      String currentMessage = label.getText();

      if (StringUtil.isEmpty(currentMessage)) {
        currentMessage = "Warning: ";
      }

      // An existing warning row is extended rather than duplicated, so several warnings from one
      // render appear together.
      label.setText(currentMessage + " " + message);
    }
  }

  /**
   * Toggle the view of the parameter panel between standard and property view.
   */
  private void switchMode() {
    // Dropped on each toggle so warnings from the previous view do not carry over.
    m_formBuilder.removeRow(WARNINGS_ROW_ID);

    if (m_renderMode == ParameterPanelRenderMode.STANDARD) {
      switchMode(ParameterPanelRenderMode.PROPERTY);
    } else {
      switchMode(ParameterPanelRenderMode.STANDARD);
    }
  }

  protected void getAndSaveParameterNameAndValue(String rowId, Map<String, String> result) {
    FormBuilder formBuilder = m_formBuilder;
    String name;
    Widget widget = formBuilder.getWidget(rowId, 0);

    // Note: rowId will already be set to the parameter name unless the parameter panel was
    // rendered without specifying formal parameters.
    if (widget instanceof HasValue) {
      // A HasValue widget in column 0 is the editable name box of a free-form row. Otherwise
      // column 0 is a label and the row id is the parameter name.
      HasValue<String> hasValue = (HasValue<String>) widget;

      name = hasValue.getValue();
    } else {
      name = rowId;
    }

    if (!StringUtil.isEmpty(name)) {
      widget = formBuilder.getWidget(rowId, 1);

      // Credential inputs can produce several entries, so they bypass saveParameterNameAndValue.
      if (widget instanceof CredentialParameter) {
        saveCredentialParameter(name, (CredentialParameter) widget, result);
      } else {
        List<Widget> row = m_formBuilder.getRow(rowId);

        saveParameterNameAndValue(rowId, result, row.get(0), row.get(1));
      }
    }
  }

  protected void saveCredentialParameter(String name, CredentialParameter credentialParameter,
                                         Map<String, String> result) {
    // A non-null value takes precedence. With both value and username null, nothing is added for
    // this parameter.
    if (credentialParameter.getValue() != null) {
      result.put(name, credentialParameter.getValue());
    } else if (credentialParameter.getUsername() != null) {
      // Set value to null in order to prevent creating a property
      // with the parameter name itself; only the "_username" and
      // "_password" properties are meant to be created.
      result.put(name, null);
      // For name "cred" this yields "cred"=null, "cred_username" and "cred_password".
      result.put(name + "_username", credentialParameter.getUsername());
      result.put(name + "_password", credentialParameter.getPassword());
    }
  }

  protected FormBuilder getFormBuilder() {
    return m_formBuilder;
  }

  Image getIcon() {
    return m_icon;
  }

  VerticalPanel getIconPanel() {
    return m_iconPanel;
  }

  FormalParameterInfo getNewFormalParameterInfo() {
    return new FormalParameterInfo();
  }

  protected InternalUIFactory getUIFactory(){return m_uiFactory;}

  /**
   * Return internal map of the current actual parameters values on the form.
   *
   * @return the map of parameters to values
   */
  @Override
  public Map<String, String> getValues() {
    // LinkedHashMap keeps the result in form row order.
    Map<String, String> result = new LinkedHashMap<String, String>();

    for (String rowId : m_formBuilder.getRowIds()) {
      if (! SPECIAL_ROW_IDS.contains(rowId)) {
        try {
          // Any exception while reading a row skips only that row.
          getAndSaveParameterNameAndValue(rowId, result);
        } catch (Exception ignored) {
          // Rows that cannot be read are skipped.
        }
      }
    }

    return result;
  }

  /**
   * Use the actual parameters supplied; their values are applied to the
   * matching rows of the form when it is rendered.
   *
   * @param actualParameters the actual parameters
   */
  @Override
  public void setActualParameters(Collection<ActualParameter> actualParameters) {
    m_actualParameters = actualParameters;
  }

  /**
   * Pass a bag of request parameter name/value pairs that should be passed to the Commander requests to
   * get custom property editor information.
   *
   * @param args request parameter name/value pairs
   */
  @Override
  public final void setCustomEditorsArguments(Map<String, String> args) {
    m_customEditorsArgs.clear();
    m_customEditorsArgs.putAll(args);
  }

  /**
   * Formal parameters of the object --- determines user parameters representation.
   *
   * @param   formalParameters
   */
  @Override
  public void setFormalParameters(Collection<FormalParameter> formalParameters) {
    // Forces the standard view to rebuild its form XML from the new formals instead of reusing XML
    // built for the previous ones.
    m_formXml = null;
    m_formalParameters = formalParameters;
  }

  /**
   * Whether or not to remove existing actual parameters with the same name
   * as actual parameters being added. By default, we do not remove anything.
   *
   * @param removeExistingActuals delete existing parameters, if they have the same name as parameters in actualParameters.
   */
  @Override
  public void setRemoveExistingActuals(boolean removeExistingActuals) {
    m_removeExistingActuals = removeExistingActuals;
  }

  //~ Inner Classes ----------------------------------------------------------

  protected final class FormalParameterInfo {

    //~ Instance fields ------------------------------------------------------

    private Collection<FormalParameter> m_formalParameters;
    private Map<String, Property> m_parametersEditorData;
    private final Map<String, PropertySheet> m_sheets = new HashMap<String, PropertySheet>();
    private final List<CommanderRequest<?>> m_requests = new ArrayList<CommanderRequest<?>>();

    //~ Constructors ---------------------------------------------------------

    public FormalParameterInfo() {
      m_parametersEditorData = new HashMap<String, Property>();
    }

    //~ Methods --------------------------------------------------------------

    /**
     * Form XML construction method --- must be called after parameter information
     * has been retrieved.
     *
     * @return form XML string
     */
    public String constructFormXml(ChainedCallback chainedCallback) {
      Document editorDocument = XMLParser.parse("<editor />");
      Element editorNode = editorDocument.getDocumentElement();

      for (FormalParameter formalParameter : m_formalParameters) {
        String paramName = formalParameter.getName();
        String type = formalParameter.getType();

        // Setup formElement XML with the proper properties
        Map<String, String> formElementProperties = new TreeMap<String, String>();

        formElementProperties.put("property", paramName);
        formElementProperties.put("label", paramName + ":");
        formElementProperties.put("value", formalParameter.getDefaultValue());
        formElementProperties.put("documentation", formalParameter.getDescription());

        Boolean required = formalParameter.isRequired();

        assert required != null;
        // The form XML expects "1" or "0" here, not a boolean.
        formElementProperties.put("required", (required) ? "1" : "0");

        // Figure out the extra parameters needed to display properly
        Property editorData = m_parametersEditorData.get(paramName.toUpperCase());

        // No custom editing necessary; create custom element
        if ((editorData == null) && !"textarea".equals(type) && !"project".equals(type)) {
          // Without editor data only "textarea" and "project" keep their own type. Every other
          // type, including checkbox, radio and select, becomes a plain entry.
          type = "entry";
        } else if ((editorData != null) && "checkbox".equals(type)) {
          try {
            addCheckbox(formElementProperties, editorData);
          } catch (Exception e) {
            // Any failure while reading checkbox editor data downgrades the element to a plain
            // entry instead of aborting the whole form.
            type = "entry";
          }
        }

        // Finish up formElement node creation and retrieve the node
        Node formElementNode = XmlUtil.createChildNodeWithProperties(editorNode,
            "formElement", formElementProperties);

        // Setup other nodes as needed (option, etc)
        if ((editorData != null) && ("radio".equals(type) || ("select".equals(type)))) {
          try {
            addRadioOrDropdown(paramName, editorData, formElementNode);
          } catch (Exception e) {
            // Runs after the formElement node was created. The "type" child added below then says
            // "entry".
            type = "entry";
          }
        }

        // Create all the necessary subnodes of the formElement node
        Element typeNode = editorDocument.createElement("type");

        typeNode.appendChild(editorDocument.createTextNode(type));
        formElementNode.appendChild(typeNode);
      }

      // Stored on the outer panel so switchMode can redisplay the standard view without rebuilding
      // the XML.
      m_formXml = editorDocument.toString();
      getFormBuilder().addRowsWithXml(m_formXml);

      if (chainedCallback != null) {
        chainedCallback.onComplete();
      }

      return m_formXml;
    }

    public Map<String, Property> keysToUpperCase(Map<String, Property> propertyMap) {
      // Copy into a new map with uppercase keys for case-insensitive lookup
      Map<String, Property> newMap = new HashMap<String, Property>();

      for (Map.Entry<String, Property> entry : propertyMap.entrySet()) {
        newMap.put(entry.getKey().toUpperCase(), entry.getValue());
      }

      return newMap;
    }

    /**
     * Main method that does properties lookup retrieval and building of the form XML.
     * The receiving code renders the parameter panel as an HTML form with cell layout given
     * by the form XML.
     *
     * @param chainedCallback callback to handle any actions necessary after the form is rendered.
     */
    public void render(ChainedCallback chainedCallback) {
    	// Clearing makes a repeated render() issue only the requests for the current formals.
    	m_requests.clear();

       boolean showPropertyViewToggle = false;
       for (FormalParameter formalParameter : m_formalParameters) {
          String paramName = formalParameter.getName();
          String type = formalParameter.getType();

          // Figure out the extra parameters needed to display properly
          Property editorData = m_parametersEditorData.get(paramName.toUpperCase());
          PropertySheet optionsPropertySheet = editorData == null ? null : editorData.getPropertySheet("options");

        // Only radio and select elements with an "options" sheet of type "entry" need their
        // options fetched from another path before the XML can be built.
        if (optionsPropertySheet != null && ("radio".equals(type) || ("select".equals(type)))) {
              // Make the request to find the data
              String optionsType = optionsPropertySheet.getValue("type");

              if ("entry".equals(optionsType)) {
                String propertyPath = optionsPropertySheet.getValue("propertyPath");
                // The sheet is stored under the path as written; the request uses it without "$[...]"
                final String finalPath = propertyPath;

                // Strips the "$[" prefix and the final character to get the plain path for the
                // request, e.g. "$[/projects/p/opts]" becomes "/projects/p/opts". finalPath keeps
                // the written form because addRadioOrDropdown looks up m_sheets by the unmodified
                // "propertyPath" value.
                if (propertyPath != null && propertyPath.startsWith("$[")) {
                  propertyPath = propertyPath.substring(2, propertyPath.length() - 1);
                }

                final DefaultParameterPanelImpl.FormalParameterInfo self = this;

                GetPropertiesRequest getPropertiesRequest = m_requestManager.getRequestFactory()
                    .createGetPropertiesRequest();

                getPropertiesRequest.setPath(propertyPath);
                getPropertiesRequest.setRecurse(true);
                getPropertiesRequest.setExpand(false);
                if (! m_customEditorsArgs.isEmpty()) {
                  getPropertiesRequest.addParameters(m_customEditorsArgs);
                }
                getPropertiesRequest.setCallback(new DefaultPropertySheetCallback(m_errorHandler) {
                  @Override
                  public void handleResponse(PropertySheet response) {
                    self.addSheet(finalPath, response);
                  }
                });
                m_requests.add(getPropertiesRequest);
              }
          }

          // Setup property view icon
          if (!StringUtil.isEmpty(type) &&
              !"entry".equals(type) && !"textarea".equals(type)) {
             showPropertyViewToggle = true;
          }
     }

     if (showPropertyViewToggle) {
        m_icon.setVisible(true);
     }

     // With nothing to fetch, the form is built at once. Otherwise it is built after every
     // option-sheet request has completed.
     if (m_requests.isEmpty()) {
       constructFormXml(chainedCallback);
     }
     else {
        // Build the form once all option sheets have been retrieved
        m_requestManager.doRequest(new ChainedCallback() {
		   @Override
		    public void onComplete() {
		        constructFormXml(chainedCallback);
		    }
        }, m_requests);
     }
    }

    // Stores a retrieved options sheet under its property path
    void addSheet(@NonNls String path, PropertySheet response) {
      m_sheets.put(path, response);
    }

    private void addCheckbox(Map<String, String> formElementProperties, Property editorData) {
      String checkedValue = editorData.getValue("checkedValue");
      String uncheckedValue = editorData.getValue("uncheckedValue");
      String initiallyChecked = editorData.getValue("initiallyChecked");

      formElementProperties.put("checkedValue", StringUtil.nullToEmpty(checkedValue));
      formElementProperties.put("uncheckedValue", StringUtil.nullToEmpty(uncheckedValue));
      // initiallyChecked is passed through unchanged and may be null, unlike the two values above.
      formElementProperties.put("initiallyChecked", initiallyChecked);
    }

    private void addRadioOrDropdown(String paramName, Property editorData, Node formElementNode) {
      PropertySheet optionsPropertySheet = editorData.getPropertySheet("options");

      if (optionsPropertySheet == null) {
          throw new CustomFormalParameterException(paramName, "missing 'options' property");
      }

      // Options retrieval code (simpleList, list, entry)
      String optionsType = optionsPropertySheet.getValue("type");

      // Valid option types are "simpleList" (inline list), "list" (numbered nested sheets) and
      // "entry" (numbered sheets fetched from another path during render()).
      if ("simpleList".equals(optionsType)) {
          handleSimpleList(optionsPropertySheet, formElementNode);
      } else if ("list".equals(optionsType)) {
          handleList(optionsPropertySheet, formElementNode, paramName);
      } else if ("entry".equals(optionsType)) {
          String propertyPath = optionsPropertySheet.getValue("propertyPath");

          // The key must match the raw "propertyPath" string that render() used in addSheet,
          // including any "$[...]" wrapper. Otherwise the retrieved sheet is not found and the
          // element falls back to "entry".
          if (m_sheets.containsKey(propertyPath)) {
              handleList(m_sheets.get(propertyPath), formElementNode, paramName);
          } else {
              throw new CustomFormalParameterException(paramName, "could not find the property sheet"
                      + " containing the options for this element");
          }
      } else {
          String msg;

          if (optionsType == null) {
              msg = "missing 'type' property under 'options' sheet";
          } else {
              msg = "invalid 'type' property value '" + optionsType
                      + "'; valid values include " + "'simpleList', 'list', and 'entry'";
          }

          throw new CustomFormalParameterException(paramName, msg);
      }
    }

    private void handleList(PropertySheet optionsSheet, Node formElementNode,
            String paramName) {
        String optionCountStr = optionsSheet.getValue("optionCount");
        int optionCount;
        int renderedOptionCount;
        int ind;

        try {
            // A missing or non-numeric optionCount is reported against the parameter's row.
            optionCount = Integer.parseInt(optionCountStr);
            renderedOptionCount = 0;
            ind = 1; // option numbering starts at 1
        } catch (Exception ignored) {
            throw new CustomFormalParameterException(paramName,
                            "optionCount property must be a positive integer");
        }

        // Option numbering runs from option1 to optionCount inclusive, and gaps are skipped. With
        // optionCount=3 and only option1 and option3 present, two options are rendered. A zero or
        // negative count renders none and then fails below.
        for (; ind <= optionCount; ind++) {
            StringBuilder sb = new StringBuilder("option");
            sb.append(ind);

            String optionKey = sb.toString();
            Property optionKeyProperty = optionsSheet.getProperties().get(optionKey);

            // Option numbers may have gaps; skip missing ones.
            if (optionKeyProperty == null) {
                continue;
            }

            // Each "optionN" must be a nested sheet with "text" and "value", not a plain value.
            PropertySheet optionKeyPropertySheet = optionKeyProperty.getPropertySheet();

            if (optionKeyPropertySheet == null) {
                throw new CustomFormalParameterException(paramName, optionKey
                        + " property should point to a nested sheet, not"
                        + " be an ordinary valued property");
            }

            Map<String, String> optionProperties = new TreeMap<String, String>();

            optionProperties.put("name", optionKeyPropertySheet.getValue("text"));
            optionProperties.put("value", optionKeyPropertySheet.getValue("value"));

            XmlUtil.createChildNodeWithProperties(formElementNode, "option", optionProperties);
            renderedOptionCount++;
        }

        // Every optionN was missing, so the element would have no choices. The error makes
        // constructFormXml fall back to "entry".
        if (renderedOptionCount == 0) {
            throw new CustomFormalParameterException(paramName,
                            "no options are specified for this element");
        }
    }

    private void handleSimpleList(PropertySheet optionsSheet, Node formElementNode) {
        String list = optionsSheet.getValue("list");

        if (!StringUtil.isEmpty(list)) {
            assert list != null;
            // Options are separated by "|". "a|b|c" gives three options whose name and value are
            // the same text. An empty or missing list adds no options and raises no error.
            for (String option : list.split("\\|")) {
                Map<String, String> optionProperties = new TreeMap<String, String>();

                optionProperties.put("name", option);
                optionProperties.put("value", option);
                XmlUtil.createChildNodeWithProperties(formElementNode, "option", optionProperties);
            }
        }
    }

    List<CommanderRequest<?>> getRequests() {
  		return m_requests;
  	}

    public void setFormalParameters(Collection<FormalParameter> formalParameters) {
      m_formalParameters = formalParameters;
    }

    public void setParametersEditorData(PropertySheet parametersEditorData) {
      // With null editor data the map stays empty, so every parameter uses the default element
      // type.
      if (parametersEditorData != null) {
        m_parametersEditorData = keysToUpperCase(parametersEditorData.getProperties());
      }
    }
  }

private class CustomFormalParameterException extends RuntimeException {
    private CustomFormalParameterException(String id, String msg) {
    	// Building this exception records the message against the row named by id in the form
    	// builder loader. renderForm copies those recorded row errors onto the form. The message
    	// is not passed to RuntimeException.
    	m_formBuilderLoader.logErrorToRow(id, msg);
    }
}

}
