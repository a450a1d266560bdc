/*
 * Fills a FormBuilder from the server in one of two ways: by parsing custom editor XML stored in a
 * single property, or by turning a property sheet and its description into form rows. load chooses
 * between them from m_customEditorPath, so the setters must be called first. In custom-editor mode
 * the XML defines the fields, then values are loaded from the property sheet, then usernames are
 * loaded from credentials, each step starting the next from its completion callback. The finishing
 * paths end in m_callback.onComplete when a callback was supplied. A failed editor lookup falls
 * back to the property sheet when a sheet path is set.
 */
package garreto.client.ui;

import com.electriccloud.commander.client.ChainedCallback;
import com.electriccloud.commander.client.domain.Credential;
import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.PropertySheet;
import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.client.requests.GetCredentialRequest;
import com.electriccloud.commander.client.requests.GetPropertiesRequest;
import com.electriccloud.commander.client.requests.GetPropertyRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CredentialCallback;
import com.electriccloud.commander.client.responses.PropertyCallback;
import com.electriccloud.commander.client.responses.PropertySheetCallback;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.Component;
import com.electriccloud.commander.gwt.client.ui.FormBuilder;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NonNls;

/**
 * Object responsible for initializing {@link com.electriccloud.commander.gwt.client.ui.FormBuilder} and all
 * associated components based on a property path or property sheet path.
 */
public class CustomEditorLoader extends FormBuilderLoader {

    /**
     * Request ids set on the issued requests. GET_CREDENTIAL is used as a prefix followed by the
     * credential name.
     */
    @NonNls
    public static final String GET_CUSTOM_EDITOR = "getCustomEditor";
    @NonNls
    public static final String GET_CREDENTIAL = "getCredential";
    @NonNls
    public static final String GET_SHEET_DESCRIPTION = "getSheetDescription";
    @NonNls
    public static final String GET_SHEET = "getSheet";
    /**
     * Non-null selects custom-editor mode in load; null selects the property sheet path.
     */
    private String m_customEditorPath;
    /**
     * Project used for credential lookups. If it is empty, credential usernames are never loaded.
     */
    private String m_credentialProject;
    /**
     * Base path of the sheet. Its description is read from the child path ending in /description.
     */
    protected String m_propertySheetPath;

    public CustomEditorLoader(FormBuilder formBuilder,
                              Component component) {
        super(formBuilder, component);
    }

    public CustomEditorLoader(FormBuilder formBuilder, Component component,
                              ChainedCallback callback) {
        super(formBuilder, component, callback);
    }

    /**
     * Both modes are asynchronous: this returns before any form rows exist, and completion is
     * reported later through m_callback.
     */
    public void load() {
        if (m_customEditorPath == null) {
            initializeWithPropertySheet();
        } else {
            initializeWithCustomEditor();
        }
    }

    /**
     * Utility method to initialize the form builder using the
     * property sheet path.
     */
    @SuppressWarnings({"RawUseOfParameterizedType"})
    protected void initializeWithPropertySheet() {
        // Only forwards completion to m_callback, which may be null.
        ChainedCallback callback = new ChainedCallback() {
            public void onComplete() {
                if (m_callback != null) {
                    m_callback.onComplete();
                }
            }
        };

        GetPropertyRequest descriptionRequest =
                m_requestManager.getRequestFactory().createGetPropertyRequest();
        descriptionRequest.setPropertyName(
                m_propertySheetPath + "/description");
        descriptionRequest.setRequestId(GET_SHEET_DESCRIPTION);
        descriptionRequest.setCallback(new PropertyCallback() {
            public void handleResponse(Property property) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("Commander getProperty request returned: " +
                            property);
                }
                m_formBuilder.addRowWithProperty(property);

                // Move the description row to the top
                boolean moveUp=true;
                // Repeats until moveUp returns false, so the row keeps rising whether the sheet
                // rows were added before or after it.
                while(moveUp) {
                    moveUp = m_formBuilder.moveUp("description");
                }
            }

            public void handleError(CommanderError error) {
                m_errorHandler.handleError(error);
            }
        });
        GetPropertiesRequest sheetRequest =
                m_requestManager.getRequestFactory().
                        createGetPropertiesRequest();
        sheetRequest.setPath(m_propertySheetPath);
        sheetRequest.setRequestId(GET_SHEET);
        sheetRequest.setCallback(new PropertySheetCallback() {
            public void handleResponse(PropertySheet response) {
                if (m_log.isDebugEnabled()) {
                    m_log.debug("Commander getProperties request returned: " +
                            response);
                }
                m_formBuilder.addRowsWithPropertySheet(response);
            }

            public void handleError(CommanderError error) {
                m_errorHandler.handleError(error);
            }
        });

        if (m_log.isDebugEnabled()) {
            m_log.debug("Issuing Commander request: " +
                    descriptionRequest);
            m_log.debug("Issuing Commander request: " +
                    sheetRequest);
        }
        // Sent together with one chained completion callback. Each response handler fills the form
        // on its own.
        m_requestManager.doRequest(callback,
                descriptionRequest,
                sheetRequest);
    }

    /**
     * Utility method to initialize the form builder using the
     * custom editor path.
     */
    @SuppressWarnings({"RawUseOfParameterizedType"})
    private void initializeWithCustomEditor() {
        GetPropertyRequest propertyRequest =
                m_requestManager.getRequestFactory().createGetPropertyRequest();
        propertyRequest.setPropertyName(m_customEditorPath);
        propertyRequest.setRequestId(GET_CUSTOM_EDITOR);
        propertyRequest.setCallback(new GetCustomEditorCallback());
        if (m_log.isDebugEnabled()) {
            m_log.debug("Issuing Commander request: " +
                    propertyRequest);
        }
        // No chained callback here: GetCustomEditorCallback either reports completion itself or
        // hands off to the next loading step.
        m_requestManager.doRequest(null, propertyRequest);
    }

    /**
     * Must be set before load for credential lookups to run; see isCredentialLoadNeeded.
     */
    public void setCredentialProject(String credentialProject) {
        m_credentialProject = credentialProject;
    }

    public void setCustomEditorPath(@NonNls String customEditorPath) {
        m_customEditorPath = customEditorPath;
    }

    public void setPropertySheetPath(String propertySheetPath) {
        m_propertySheetPath = propertySheetPath;
    }

    /**
     * Keeps the form field id, because the response is a Credential while the form is updated by
     * field id.
     */
    final class FormBuilderCredentialLoaderCallback implements CredentialCallback {
        private final String m_credentialId;

        FormBuilderCredentialLoaderCallback(String credentialId) {
            m_credentialId = credentialId;
        }

        /**
         * Failures are only debug-logged, so the field keeps whatever username it already had.
         */
        public void handleError(CommanderError error) {
            if (m_log.isDebugEnabled()) {
                m_log.debug(error);
            }
        }

        public void handleResponse(Credential response) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Commander getCredential request for credential '" +
                        m_credentialId + "' returned: " + response);
            }
            String username = response.getUserName();
            // An empty username leaves the field unchanged rather than clearing it.
            if (!StringUtil.isEmpty(username)) {
                m_formBuilder.setCredentialUsername(m_credentialId, username);
            }
        }
    }

    /**
     * Drives custom-editor mode: it turns the editor property into form rows, then chains the
     * value loads.
     */
    private final class GetCustomEditorCallback implements PropertyCallback {
        public void handleError(CommanderError error) {
            // With no sheet path there is nothing to fall back to, so the error is reported and
            // the caller is still told that loading finished.
            if (StringUtil.isEmpty(m_propertySheetPath)) {
                m_errorHandler.handleError(error);
                complete();
            } else {
                // Assume the error occurred because a custom editor
                // does not exist. Attempt to initialize using a
                // property sheet instead.
                if (m_log.isDebugEnabled()) {
                    m_log.debug("Error encountered while retrieving custom editor; attempting to initialize FormBuilder using property sheet instead");
                }
                // Completion is then reported by the chained callback of
                // initializeWithPropertySheet.
                initializeWithPropertySheet();
            }
        }

        public void handleResponse(Property response) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Commander getProperty request returned: " +
                             response);
            }
            String value = response.getValue();

            // An empty editor value adds no rows and skips value loading entirely.
            if (!StringUtil.isEmpty(value)) {
                m_formBuilder.addRowsWithXml(value);

                // Load values from property sheet and/or credentials.
                if (!StringUtil.isEmpty(m_propertySheetPath)) {
                    // Sheet values are loaded first. Any credential lookups then run from that
                    // load's completion, so they use the credential names just set from the sheet.
                    loadPropertySheetValues();
                }
                else if (isCredentialLoadNeeded()) {
                    // Without a sheet path, credential lookups use whatever values the credential
                    // fields already hold.
                    loadCredentialValues();
                }
                else {
                    complete();
                }
            }
            else {
                complete();
            }
        }

        private void complete() {
            if (m_callback != null) {
                m_callback.onComplete();
            }
        }

        /**
         * Issues one GetCredentialRequest per credential field with a non-empty value and reports
         * completion when the batch ends. For example, field a holding build and field b empty
         * produce a single request with id getCredentialbuild.
         */
        private void loadCredentialValues() {
            ChainedCallback loaderCallback = new ChainedCallback() {
                public void onComplete() {
                    if (m_callback != null) {
                        m_callback.onComplete();
                    }
                }
            };
            Collection<CommanderRequest<?>> requests = new ArrayList<CommanderRequest<?>>();
            Collection<String> credentialIds = m_formBuilder.getCredentialIds();
            if (m_log.isDebugEnabled()) {
                m_log.debug("Credential IDs: " + credentialIds);
            }

            for (String credentialId : credentialIds) {
                String credentialName = m_formBuilder.getValue(credentialId);
                if (m_log.isDebugEnabled()) {
                    m_log.debug("Credential name for '" + credentialId + "' field = " + credentialName);
                }

                if (!StringUtil.isEmpty(credentialName)) {
                    GetCredentialRequest getCredentialRequest =
                            m_requestManager.getRequestFactory().createGetCredentialRequest();
                    // Every credential is looked up in the one project set through
                    // setCredentialProject.
                    getCredentialRequest.setProjectName(m_credentialProject);
                    getCredentialRequest.setCredentialName(credentialName);
                    getCredentialRequest.setRequestId(GET_CREDENTIAL + credentialName);
                    getCredentialRequest.setCallback(new FormBuilderCredentialLoaderCallback(credentialId));
                    requests.add(getCredentialRequest);
                }
            }

            m_requestManager.doRequest(loaderCallback, requests);
        }

        @SuppressWarnings({"RawUseOfParameterizedType"})
        private void loadPropertySheetValues() {
            // This check runs after setValues, so the credential decision reflects the values read
            // from the sheet.
            ChainedCallback loaderCallback = new ChainedCallback() {
                public void onComplete() {
                    if (isCredentialLoadNeeded()) {
                        loadCredentialValues();
                    }
                    else {
                        if (m_callback != null) {
                            m_callback.onComplete();
                        }
                    }
                }
            };
            GetPropertiesRequest sheetRequest =
                    m_requestManager.getRequestFactory()
                            .createGetPropertiesRequest();
            sheetRequest.setPath(m_propertySheetPath);
            sheetRequest.setRequestId(GET_SHEET);
            sheetRequest.setCallback(new PropertySheetCallback() {
                // Errors here are only debug-logged, so a missing sheet leaves the field values
                // unchanged.
                public void handleError(CommanderError error) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug(error);
                    }
                }

                public void handleResponse(PropertySheet response) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("Commander getProperties request returned: " +
                                response);
                    }
                    m_formBuilder.setValues(response);
                }
            });
            GetPropertyRequest sheetDescriptionRequest =
                    m_requestManager.getRequestFactory()
                            .createGetPropertyRequest();
            sheetDescriptionRequest.setPropertyName(
                    m_propertySheetPath + "/description");
            sheetDescriptionRequest.setRequestId(GET_SHEET_DESCRIPTION);
            sheetDescriptionRequest.setCallback(new PropertyCallback() {
                public void handleError(CommanderError error) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug(error);
                    }
                }

                public void handleResponse(Property response) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("Commander getProperty request returned: " +
                                response);
                    }
                    // Targets the form field named description, the same row name used for
                    // sheet-based forms.
                    m_formBuilder.setValue("description", response.getValue());
                }
            });


            m_requestManager.doRequest(loaderCallback,
                    sheetDescriptionRequest,sheetRequest);
        }

        /**
         * Returns true only when at least one credential field holds a value and the credential
         * project is known. The loop stops at the first non-empty field.
         */
        private boolean isCredentialLoadNeeded() {
            boolean result = false;
            Collection<String> credentialIds = m_formBuilder.getCredentialIds();

            for (String credentialId : credentialIds) {
                String value = m_formBuilder.getValue(credentialId);
                if (!StringUtil.isEmpty(value)) {
                    result = true;
                    break;
                }
            }

            if (result) {
                // Credential requests name the project, so when none is set the lookup is skipped
                // with a warning.
                if (StringUtil.isEmpty(m_credentialProject)) {
                    m_log.warn("Unable to look up credential values because the container project is unknown");
                    result = false;
                }
            }
            return result;
        }
    }
}
