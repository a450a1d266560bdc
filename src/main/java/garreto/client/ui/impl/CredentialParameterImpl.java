/*
 * Builds a GWT text box with a Browse link for entering a credential reference, plus a modal
 * picker dialog that fills that box. One constructor works on a schedule and builds a single
 * credential picker. The other works on a procedure step: it first fetches the procedure to learn
 * its object id, and only then builds a tabbed dialog that offers the procedure's credential-typed
 * formal parameters or a project credential. Pressing OK attaches the choice to the schedule or
 * step on the server, unless the local cache already holds it or server updates are off. It then
 * writes the reference into the box, hides the dialog and asks the server to re-render a page
 * subsection.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.ChainedCallback;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.domain.ObjectType;
import com.electriccloud.commander.client.domain.Procedure;
import com.electriccloud.commander.client.domain.ProcedureStep;
import com.electriccloud.commander.client.domain.Schedule;
import com.electriccloud.commander.client.requests.AttachCredentialRequest;
import com.electriccloud.commander.client.requests.AttachParameterRequest;
import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.client.requests.FindObjectsFilter;
import com.electriccloud.commander.client.requests.FindObjectsRequest;
import com.electriccloud.commander.client.requests.GetProcedureRequest;
import com.electriccloud.commander.client.requests.GetScheduleRequest;
import com.electriccloud.commander.client.requests.GetStepRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.client.responses.CommanderObjectCallback;
import com.electriccloud.commander.client.responses.DefaultFindObjectsResponseCallback;
import com.electriccloud.commander.client.responses.DefaultProcedureCallback;
import com.electriccloud.commander.client.responses.DefaultProcedureStepCallback;
import com.electriccloud.commander.client.responses.DefaultScheduleCallback;
import com.electriccloud.commander.client.responses.FindObjectsResponse;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.BundledResources;
import com.electriccloud.commander.gwt.client.ui.BundledStyles;
import com.electriccloud.commander.gwt.client.ui.FormTable;
import com.electriccloud.commander.gwt.client.ui.ValuedListBox;
import com.electriccloud.commander.gwt.client.util.CommanderUrlBuilder;
import com.electriccloud.commander.gwt.client.util.PropertyPathHelper;
import com.electriccloud.commander.gwt.client.util.XmlUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DecoratedTabPanel;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TabPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.XMLParser;

import garreto.client.ui.CredentialParameter;
import garreto.client.ui.CredentialPicker;
import garreto.client.ui.InternalStyles;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.ProjectPicker;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

public class CredentialParameterImpl extends Composite implements CredentialParameter {

    /**
     * Shared by every instance; its css() is injected in each constructor so the legend style used
     * on the dialog title exists in the page.
     */
    static final BundledResources BUNDLED_RESOURCES = GWT.create(BundledResources.class);
    /**
     * Created once per widget and reused for each Browse click. It is filled either at
     * construction (schedule) or later, when the procedure response arrives (step).
     */
    private final DialogBox m_box;
    private final CredentialParameterConstants CONSTANTS = GWT.create(CredentialParameterConstants.class);
    /**
     * Names already attached to the schedule or step, so OK can skip a redundant attach request.
     * It is replaced with an empty set by refreshAttachedCredentials and filled when the server
     * answers. It grows again after each successful attach.
     */
    private Set<String> m_attachedCredentials;
    /**
     * Formal parameter names already attached to the step. It stays empty for the schedule form
     * and for a step with no name yet.
     */
    private Set<String> m_attachedParameters;
    private CommanderRequestManager m_requestManager;
    private String m_projectName;
    private String m_id;
    private String m_name;
    private TextBox m_entry;
    /**
     * Object id of the procedure. It is set from the GetProcedure response and used as the
     * container filter when listing credential-type formal parameters.
     */
    private String m_containerId;
    /**
     * Default handler used by the Default*Callback requests here; it does nothing with the error.
     * Replace it through setCommanderErrorHandler before construction-time requests run if errors
     * must be shown.
     */
    private CommanderErrorHandler m_errorHandler = new CommanderErrorHandler() {
        public void handleError(CommanderError error) {
        }
    };
    private Anchor m_browseLabel;
    private String m_scheduleName;
    private String m_procedureName;
    private String m_stepName;
    private InternalStyles m_styles;
    private BundledStyles m_bundledStyles;
    private InternalUIFactory m_uiFactory;
    /**
     * Stays true for the schedule constructor. When false, each OK path skips the server call and
     * goes straight to filling the box.
     */
    private boolean m_updateServer = true;
    /**
     * Schedule form: the dialog is built synchronously. refreshAttachedCredentials then creates
     * the cache sets before any OK click can read them.
     */
    CredentialParameterImpl(InternalUIFactory uiFactory, CommanderRequestManager requestManager, String projectName, String scheduleName) {
        m_box = createDialogBox();
        m_requestManager = requestManager;
        m_uiFactory = uiFactory;

        m_styles = m_uiFactory.getInternalResources().css();
        m_styles.ensureInjected();
        BUNDLED_RESOURCES.css().ensureInjected();
        m_bundledStyles = BUNDLED_RESOURCES.css();

        m_projectName = projectName;
        m_scheduleName = scheduleName;

        TextBox entryBox = new TextBox();
        Anchor browseLabel = new Anchor(CONSTANTS.browse());
        browseLabel.addStyleName(m_styles.browseLink());
        HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.add(entryBox);
        Panel browsePanel = new SimplePanel();
        browsePanel.addStyleName(m_styles.browsePanel());
        browsePanel.add(browseLabel);
        horizontalPanel.add(browsePanel);
        browseLabel.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                displayBrowseDialog();
            }
        });
        m_entry = entryBox;
        // Runs before m_attachedCredentials exists. This is fine because the set is read only
        // inside the OK click handler, which cannot fire before the constructor finishes.
        buildPickerDialogSchedule();
        refreshAttachedCredentials(projectName, scheduleName);
        initWidget(horizontalPanel);
    }

    /**
     * Step form: stepName is null when the step does not exist yet. updateServer false makes every
     * OK only fill the box.
     */
    CredentialParameterImpl(InternalUIFactory factory, CommanderRequestManager requestManager, String projectName,
                            String procedureName, @Nullable String stepName, boolean updateServer) {
        m_box = createDialogBox();
        m_uiFactory = factory;

        m_styles = m_uiFactory.getInternalResources().css();
        m_styles.ensureInjected();
        BUNDLED_RESOURCES.css().ensureInjected();
        m_bundledStyles = BUNDLED_RESOURCES.css();

        m_projectName = projectName;
        m_procedureName = procedureName;
        m_stepName = stepName;
        m_requestManager = requestManager;
        m_updateServer = updateServer;

        // The dialog contents depend on the procedure's object id, so building them waits for this
        // response. Until it arrives, a Browse click shows an empty dialog.
        GetProcedureRequest getProcedureRequest = m_requestManager.getRequestFactory().createGetProcedureRequest();
        getProcedureRequest.setProjectName(projectName);
        getProcedureRequest.setProcedureName(procedureName);
        getProcedureRequest.setCallback(new DefaultProcedureCallback(getCommanderErrorHandler()) {
            @Override
            public void handleResponse(Procedure response) {
                m_containerId = response.getObjectId();
                // Called from the response callback, not the constructor. This ordering guarantees
                // that m_containerId is set before it is used as a search filter.
                buildPickerDialogStep();
            }
        });
        requestManager.doRequest(null, getProcedureRequest);
        TextBox entryBox = new TextBox();
        m_browseLabel = new Anchor("Browse");
        m_browseLabel.addStyleName(m_styles.browseLink());
        HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.add(entryBox);
        Panel browsePanel = new SimplePanel();
        browsePanel.addStyleName(m_styles.browsePanel());
        browsePanel.add(m_browseLabel);
        horizontalPanel.add(browsePanel);
        m_browseLabel.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                displayBrowseDialog();
            }
        });
        m_entry = entryBox;
        // Creates the cache sets synchronously, before this constructor returns, so the attach
        // methods never see a null set.
        refreshAttachedCredentials(projectName, procedureName, stepName);
        initWidget(horizontalPanel);
    }

    /**
     * Handlers see user edits in the box. The programmatic m_entry.setValue(value) calls here use
     * GWT's one-argument form, which fires no change event.
     */
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> stringValueChangeHandler) {
        return m_entry.addValueChangeHandler(stringValueChangeHandler);
    }

    /**
     * On success, onCompleteCallback runs only after the server confirms. On error, the buttons
     * are re-enabled and the dialog stays open with no message shown.
     */
    void attachCredentialToSchedule(@NonNls final String credentialPath, final ChainedCallback onCompleteCallback,
                                    final Button credentialOkButton, final Button credentialCancelButton) {
        // Skips the request when updates are off or the path is already cached. For example, if
        // the schedule already holds the credential "cred1", picking "cred1" again just fills the
        // box and closes the dialog.
        if (!m_updateServer || m_attachedCredentials.contains(credentialPath)) {
            onCompleteCallback.onComplete();
        } else {
            // Disables both buttons during the request so a second click cannot send a duplicate
            // attach or close the dialog mid-request.
            credentialOkButton.setEnabled(false);
            credentialOkButton.setText("Attaching...");
            credentialCancelButton.setEnabled(false);

            AttachCredentialRequest request = m_requestManager.getRequestFactory().createAttachCredentialRequest();
            request.setProjectName(m_projectName);
            request.setScheduleName(m_scheduleName);
            request.setCredentialName(credentialPath);
            request.setCallback(new CommanderObjectCallback() {
                public void handleResponse(CommanderObject response) {
                    // Records the path so the next pick of the same credential skips the server.
                    m_attachedCredentials.add(credentialPath);
                    credentialOkButton.setEnabled(true);
                    credentialOkButton.setText("Ok");
                    credentialCancelButton.setEnabled(true);
                    onCompleteCallback.onComplete();
                }

                public void handleError(CommanderError error) {
                    credentialOkButton.setEnabled(true);
                    credentialOkButton.setText("Ok");
                    credentialCancelButton.setEnabled(true);
                }
            });
            m_requestManager.doRequest(null, request);
        }
    }

    /**
     * Same flow as attachCredentialToSchedule, but targets the step and shows server errors on the
     * form table's credential row.
     */
    void attachCredentialToStep(@NonNls final String credentialPath, final ChainedCallback onCompleteCallback,
                                final Button credentialOkButton, final Button credentialCancelButton,
                                final FormTable credentialTable) {
        // An empty path, for example when no credential is selected, completes immediately without
        // contacting the server.
        if (!m_updateServer || m_attachedCredentials.contains(credentialPath) || StringUtil.isEmpty(credentialPath)) {
            onCompleteCallback.onComplete();
        } else {
            credentialOkButton.setEnabled(false);
            credentialOkButton.setText("Attaching...");
            credentialCancelButton.setEnabled(false);

            AttachCredentialRequest request = m_requestManager.getRequestFactory().createAttachCredentialRequest();
            request.setProjectName(m_projectName);
            request.setProcedureName(m_procedureName);
            request.setStepName(m_stepName);
            request.setCredentialName(credentialPath);
            request.setCallback(new CommanderObjectCallback() {
                public void handleResponse(CommanderObject response) {
                    m_attachedCredentials.add(credentialPath);
                    credentialTable.clearAllErrors();
                    credentialOkButton.setEnabled(true);
                    credentialOkButton.setText("Ok");
                    credentialCancelButton.setEnabled(true);
                    onCompleteCallback.onComplete();
                }

                public void handleError(CommanderError error) {
                    credentialTable.clearAllErrors();
                    credentialOkButton.setEnabled(true);
                    credentialOkButton.setText("Ok");
                    credentialCancelButton.setEnabled(true);
                    // The server error is shown as "code: message" beside the credential row. The
                    // buttons are re-enabled so the user can pick another credential or cancel.
                    String errorMessage = error.getCode() + ": " + error.getMessage();
                    credentialTable.setErrorMessage("credential", errorMessage);
                }
            });
            m_requestManager.doRequest(null, request);
        }
    }

    /**
     * Attaches a credential-type formal parameter to the step. Cache check, button locking and
     * error display follow the same pattern as attachCredentialToStep, using the parameter row and
     * m_attachedParameters.
     */
    void attachParameterToStep(String parameterName, final ChainedCallback onCompleteCallback,
                               final Button parameterOkButton, final Button parameterCancelButton,
                               final FormTable parameterTable) {
        // No empty-name check here. If the parameter list is empty, parameterName comes from an
        // empty ValuedListBox and is passed to the server as is.
        if (!m_updateServer || m_attachedParameters.contains(parameterName)) {
            onCompleteCallback.onComplete();
        } else {
            parameterOkButton.setEnabled(false);
            parameterOkButton.setText("Attaching...");
            parameterCancelButton.setEnabled(false);

            AttachParameterRequest attachParameterRequest = m_requestManager.getRequestFactory().createAttachParameterRequest();
            attachParameterRequest.setProjectName(m_projectName);
            attachParameterRequest.setProcedureName(m_procedureName);
            attachParameterRequest.setStepName(m_stepName);
            attachParameterRequest.setFormalParameterName(parameterName);
            attachParameterRequest.setCallback(new CommanderObjectCallback() {
                public void handleResponse(CommanderObject response) {
                    m_attachedParameters.add(parameterName);
                    parameterTable.clearAllErrors();
                    parameterOkButton.setEnabled(true);
                    parameterOkButton.setText("Ok");
                    parameterCancelButton.setEnabled(true);
                    onCompleteCallback.onComplete();
                }

                public void handleError(CommanderError error) {
                    parameterTable.clearAllErrors();
                    parameterOkButton.setEnabled(true);
                    parameterOkButton.setText("Ok");
                    parameterCancelButton.setEnabled(true);
                    String errorMessage = error.getCode() + ": " + error.getMessage();
                    parameterTable.setErrorMessage("parameter", errorMessage);
                }
            });
            m_requestManager.doRequest(null, attachParameterRequest);
        }
    }

    /**
     * Fills m_box with a vertical panel: project picker, credential picker, OK and Cancel. The
     * credential picker is linked to the project picker so changing the project can refresh the
     * credential choices.
     */
    void buildPickerDialogSchedule() {

        m_box.setText("Pick Credential");
        m_box.addStyleName(m_bundledStyles.legendStyle());

        Panel simplePanel = createCredentialPanelWrapper();
        m_box.setWidget(simplePanel);

        final ComplexPanel credentialPanel = createCredentialPanel();

        // Starts on the widget's own project, so the common case yields a bare credential name.
        final ProjectPicker credentialProject = m_uiFactory.createProjectPicker(m_projectName);
        credentialPanel.add(credentialProject.getWidget());

        final CredentialPicker credential = m_uiFactory.createCredentialPicker();
        credential.setProjectBox(credentialProject);
        credential.refreshOptions(m_projectName);
        credentialPanel.add(credential.getWidget());
        final HorizontalPanel credentialHPanel = new HorizontalPanel();

        final Button credentialOkButton = new Button("OK");
        final Button credentialCancelButton = new Button("Cancel");

        credentialOkButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                final String credentialProjectName = credentialProject.getValue();
                final String credentialName = credential.getValue();
                final String credentialPath;
                // Worked cases with m_projectName "alpha": picking project "alpha" or leaving it
                // empty gives path "cred1". Picking "beta" builds a path from the tokens "",
                // projects, beta, credentials, cred1, with the empty first token making it start
                // at the root.
                if (!credentialProjectName.isEmpty() && !credentialProjectName.equals(m_projectName)) {
                    credentialPath = PropertyPathHelper.propertyPathifyTokens(Arrays.asList("", "projects", credentialProjectName, "credentials", credentialName));
                } else {
                    credentialPath = credentialName;
                }

                // Runs only when the attach succeeds or is skipped. The box is filled and the
                // dialog closed only then.
                ChainedCallback onCompleteCallback = new ChainedCallback() {
                    public void onComplete() {
                        m_entry.setValue(credentialPath);
                        m_box.hide();
                        // Refreshes the page's attached-credentials section so it shows the newly
                        // attached credential.
                        refreshSubSection("attachedCredentialsSubSection");
                    }
                };

                attachCredentialToSchedule(credentialPath, onCompleteCallback, credentialOkButton, credentialCancelButton);
            }
        });
        credentialCancelButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                m_box.hide();
            }
        });

        credentialHPanel.add(credentialOkButton);
        credentialHPanel.add(credentialCancelButton);
        credentialPanel.add(credentialHPanel);

        simplePanel.add(credentialPanel);
    }

    /**
     * Builds a two-tab dialog. The Parameter tab lists the procedure's formal parameters of type
     * credential; the Credential tab picks a project credential directly. Each tab has its own OK
     * and Cancel, and each OK calls its own attach method.
     */
    void buildPickerDialogStep() {

        m_box.setText("Pick Credential");
        m_box.addStyleName(m_bundledStyles.legendStyle());

        final HTML spacer = new HTML("&nbsp");

        final TabPanel tabPanel = createTabPanel();
        final ComplexPanel parameterPanel = createDialogPanel();
        final FormTable parameterTable = m_uiFactory.createFormTable();
        final ValuedListBox parameterOptions = m_uiFactory.createValuedListBox();
        // Finds formal parameters whose type is credential and whose container is this procedure.
        // The results fill the list asynchronously after the dialog is built.
        final FindObjectsRequest findParametersRequest = m_requestManager.getRequestFactory().createFindObjectsRequest(ObjectType.formalParameter);
        findParametersRequest.addFilter(new FindObjectsFilter.EqualsFilter("type", "credential"));
        findParametersRequest.addFilter(new FindObjectsFilter.EqualsFilter("container", m_containerId));
        findParametersRequest.setCallback(new DefaultFindObjectsResponseCallback(getCommanderErrorHandler()) {
            @Override
            public void handleResponse(FindObjectsResponse response) {
                List<FormalParameter> formalParameters = response.getFormalParameters();
                boolean setValue = false;
                // The first parameter returned becomes the selected value. If none come back, the
                // list stays empty and has no selection.
                for (FormalParameter formalParameter : formalParameters) {
                    parameterOptions.addItem(formalParameter.getName(), formalParameter.getName());
                    if (!setValue) {
                        setValue = true;
                        parameterOptions.setValue(formalParameter.getName());
                    }
                }
            }
        });
        m_requestManager.doRequest(null, findParametersRequest);
        parameterTable.asWidget().addStyleName(m_styles.labelAlign());
        Label pickerLabel = new Label();
        pickerLabel.setText("Credential:");
        parameterTable.addRow("parameter", pickerLabel, parameterOptions);
        parameterPanel.add(parameterTable);
        HorizontalPanel parameterHPanel = new HorizontalPanel();
        final Button parameterOkButton = new Button("OK");
        final Button parameterCancelButton = new Button("Cancel");
        parameterOkButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                final String parameterName = parameterOptions.getValue();
                ChainedCallback onCompleteCallback = new ChainedCallback() {
                    public void onComplete() {
                        // The box receives a property reference to the parameter rather than a
                        // credential path. For example, picking parameter "dbCred" stores
                        // "$[dbCred]".
                        m_entry.setValue("$[" + parameterName + "]");
                        m_box.hide();
                        // After a parameter attach, the parameters section is refreshed, not the
                        // credentials one.
                        refreshSubSection("attachedParametersSubSection");
                    }
                };

                attachParameterToStep(
                        parameterName,
                        onCompleteCallback,
                        parameterOkButton,
                        parameterCancelButton,
                        parameterTable);
            }
        });

        parameterCancelButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                m_box.hide();
            }
        });

        parameterHPanel.add(spacer);
        parameterHPanel.add(parameterOkButton);
        parameterHPanel.add(parameterCancelButton);
        parameterHPanel.asWidget().addStyleName(m_styles.buttonAlign());
        parameterPanel.add(parameterHPanel);

        tabPanel.add(parameterPanel, "Parameter");

        final ComplexPanel credentialPanel = createDialogPanel();

        final FormTable credentialTable = m_uiFactory.createFormTable();

        final ProjectPicker credentialProject = m_uiFactory.createProjectPicker(m_projectName);

        credentialTable.asWidget().addStyleName(m_styles.labelAlign());
        Label projectLabel = new Label();
        projectLabel.setText("Project:");
        credentialTable.addRow("project", projectLabel, credentialProject.getWidget());


        final CredentialPicker credential = m_uiFactory.createCredentialPicker();
        credential.setProjectBox(credentialProject);
        credential.refreshOptions(m_projectName);
        Label boxLabel = new Label();
        boxLabel.setText("Credential:");
        credential.asWidget().addStyleName(m_styles.alignWidgetRight());
        credentialTable.addRow("credential", boxLabel, credential.getWidget());

        credentialTable.addRow("spacerRow", new HTML("&nbsp"));
        credentialPanel.add(credentialTable.getWidget());
        HorizontalPanel credentialHPanel = new HorizontalPanel();
        final Button credentialOkButton = new Button("OK");
        final Button credentialCancelButton = new Button("Cancel");
        credentialOkButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                final String credentialProjectName = credentialProject.getValue();
                final String credentialName = credential.getValue();
                final String credentialPath;
                // Same project rule as the schedule dialog: only a different, non-empty project
                // produces a full path.
                if (!credentialProjectName.isEmpty() && !credentialProjectName.equals(m_projectName)) {
                    credentialPath = PropertyPathHelper.propertyPathifyTokens(Arrays.asList("", "projects", credentialProjectName, "credentials", credentialName));
                } else {
                    credentialPath = credentialName;
                }

                ChainedCallback onCompleteCallback = new ChainedCallback() {
                    public void onComplete() {
                        m_entry.setValue(credentialPath);
                        m_box.hide();
                        refreshSubSection("attachedCredentialsSubSection");
                    }
                };

                // Errors from this attach appear on credentialTable's credential row, leaving the
                // dialog open for another try.
                attachCredentialToStep(credentialPath, onCompleteCallback, credentialOkButton,
                        credentialCancelButton, credentialTable);
            }
        });
        credentialCancelButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                m_box.hide();
            }
        });

        credentialHPanel.add(credentialOkButton);
        credentialHPanel.add(credentialCancelButton);
        credentialHPanel.asWidget().addStyleName(m_styles.buttonAlign());
        credentialPanel.add(credentialHPanel);

        tabPanel.add(credentialPanel, "Credential");
        // The Parameter tab is shown first when the dialog opens.
        tabPanel.selectTab(0);
        m_box.add(tabPanel);
    }

    ComplexPanel createCredentialBoxPanel() {
        return new HorizontalPanel();
    }

    ComplexPanel createCredentialPanel() {
        return new VerticalPanel();
    }

    Panel createCredentialPanelWrapper() {
        return new SimplePanel();
    }

    /**
     * The false argument turns off auto-hide, so the dialog closes only through OK or Cancel.
     */
    DialogBox createDialogBox() {
        return new DialogBox(false);
    }

    ComplexPanel createDialogPanel() {
        return new VerticalPanel();
    }

    TabPanel createTabPanel() {
        return new DecoratedTabPanel();
    }

    /**
     * Glass is enabled here so the page behind stays blocked while the dialog is shown. Centering
     * after show places the dialog using its rendered size.
     */
    void displayBrowseDialog() {
        m_box.setGlassEnabled(true);
        m_box.show();
        m_box.center();
    }

    /**
     * Clears both sets before sending, so a second call drops the stale cache. Only attached
     * credentials are loaded, because schedule parameters are not offered.
     */
    void refreshAttachedCredentials(String projectName, String scheduleName) {

        GetScheduleRequest getScheduleRequest = m_requestManager.getRequestFactory().createGetScheduleRequest();
        getScheduleRequest.setProjectName(projectName);
        getScheduleRequest.setScheduleName(scheduleName);
        m_attachedCredentials = new HashSet<String>();
        m_attachedParameters = new HashSet<String>();

        getScheduleRequest.setCallback(new DefaultScheduleCallback(getCommanderErrorHandler()) {
            @Override
            public void handleResponse(Schedule response) {
                m_attachedCredentials.addAll(response.getAttachedCredentials());
            }
        });

        // Unlike the other requests here, this one passes a ChainedCallback. Its onComplete writes
        // the box's current text back through setValue, which fires no change event.
        m_requestManager.doRequest(
                new ChainedCallback() {
                    public void onComplete() {
                        setValue(m_entry.getValue());
                    }
                }, getScheduleRequest);
    }

    /**
     * Loads what is already attached to the step so OK can skip repeat attaches. It fills both
     * credentials and parameters from the step response.
     */
    void refreshAttachedCredentials(String projectName, String procedureName, @Nullable String stepName) {

        // A null step name means nothing exists on the server to query. Both sets start empty, so
        // every pick sends an attach request.
        if (stepName == null) {
            // create new step. There should be no attached credentials.
            m_attachedCredentials = new HashSet<String>();
            m_attachedParameters = new HashSet<String>();
            return;
        }

        GetStepRequest getStepRequest = m_requestManager.getRequestFactory().createGetStepRequest();
        getStepRequest.setProjectName(projectName);
        getStepRequest.setProcedureName(procedureName);
        getStepRequest.setStepName(stepName);

        // The sets exist before the request goes out. Clicks made before the response arrives see
        // empty sets and send attach requests.
        m_attachedCredentials = new HashSet<String>();
        m_attachedParameters = new HashSet<String>();
        getStepRequest.setCallback(new DefaultProcedureStepCallback(getCommanderErrorHandler()) {
            @Override
            public void handleResponse(ProcedureStep response) {
                m_attachedCredentials.addAll(response.getAttachedCredentials());
                for (String attachedParameter : response.getAttachedParameters()) {
                    m_attachedParameters.add(attachedParameter);
                }
            }
        });

        m_requestManager.doRequest(null, getStepRequest);
    }

    /**
     * Passed to the construction-time requests, so a handler set later with
     * setCommanderErrorHandler only affects Default callbacks built after that call.
     */
    CommanderErrorHandler getCommanderErrorHandler() {
        return m_errorHandler;
    }

    public String getId() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }

    /**
     * The widget stores only a reference in the text box, so it never reports a password or
     * username, and the matching setters ignore their input.
     */
    public String getPassword() {
        return null;
    }

    public String getUsername() {
        return null;
    }

    public String getValue() {
        return m_entry.getValue();
    }

    public Widget getWidget() {
        return this;
    }

    void setCommanderErrorHandler(CommanderErrorHandler handler) {
        m_errorHandler = handler;
    }

    public void setId(String id) {
        m_id = id;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setPassword(String password) {
        // no op
    }

    public void setUsername(String username) {
        // no op
    }

    /**
     * The null check covers setValue called before the constructor has assigned m_entry. The
     * one-argument TextBox form fires no change event.
     */
    public void setValue(String value) {
        if (m_entry != null) {
            m_entry.setValue(value);
        }
    }

    /**
     * Passes fireEvents through, so callers can choose whether registered value change handlers
     * are notified.
     */
    public void setValue(String value, boolean fireEvents) {
        if (m_entry != null) {
            m_entry.setValue(value, fireEvents);
        }
    }

    /**
     * Evaluates the given script text in the host page window through JSNI.
     */
    static native void evalJavascript(String script) /*-{
        return $wnd.eval(script);
    }-*/;

    // Re-renders a server-side subsection and runs the script returned with it.
    static void refreshSubSection(final String subsectionName) {
        // Requests the current page's redirect URL with partialUpdate set to the subsection name,
        // for example "attachedCredentialsSubSection", so the server returns that section only.
        String refreshCredentialUrl = CommanderUrlBuilder.createRedirectUrl()
                .setParameter("partialUpdate", subsectionName)
                .buildString();

        RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.GET, refreshCredentialUrl);
        requestBuilder.setCallback(new RequestCallback() {
            @Override
            public void onResponseReceived(Request request, Response response) {
                // Non-200 responses and transport errors are dropped, leaving the page section as
                // it was.
                if (response.getStatusCode() != Response.SC_OK) {
                    return;
                }
                // The response is read as XML containing one node named after the subsection,
                // which holds the new HTML, and a node named script.
                Element documentElement = XMLParser.parse(response.getText()).getDocumentElement();
                final String subsectionString = XmlUtil.getNodeValueByName(documentElement, subsectionName);
                final String scriptString = XmlUtil.getNodeValueByName(documentElement, "script");
                replaceSubSection(subsectionName, subsectionString);
                // Deferred so the script runs after the browser has applied the replaced HTML,
                // giving it the new elements to work on.
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                    public void execute() {
                        evalJavascript(scriptString);
                    }
                });
            }

            @Override
            public void onError(Request request, Throwable exception) {
            }
        });
        // send can throw RequestException before any callback runs. It is caught and printed so
        // that OK handling still finishes.
        try {
            requestBuilder.send();
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the inner HTML of the page element whose id equals the subsection name, using the
     * page's $ function in jQuery style through JSNI.
     */
    static native void replaceSubSection(final String subsectionName, final String subsectionContent) /*-{
        $wnd.$('#' + subsectionName).html(subsectionContent);
    }-*/;

}
