/*
 * Form that edits the properties of one property sheet. load() has a CustomEditorLoader build the
 * fields from an optional form definition path and the sheet. submit() validates the form, turns
 * each field into a set-property request under the sheet path and each filled credential field
 * into a modify-credential request in the configured project. It then sends all of them as one
 * batch and closes the form once the batch completes, while failures of single requests are added
 * to the form's errors.
 */
package garreto.client;

import com.electriccloud.commander.client.ChainedCallback;
import com.electriccloud.commander.client.domain.Credential;
import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.client.requests.ModifyCredentialRequest;
import com.electriccloud.commander.client.requests.SetPropertyRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CredentialCallback;
import com.electriccloud.commander.client.responses.PropertyCallback;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.CredentialEditor;
import com.electriccloud.commander.gwt.client.ui.FormBuilder;
import com.electriccloud.commander.gwt.client.ui.FormTable;

import garreto.client.ui.CustomEditorLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PropertySheetEditor extends InternalFormBase {

    private final String m_propertySheetPath;

    private final String m_formDefinitionXmlPath;
    private final String m_formCredentialProject;

    /**
     * Leaves the form definition path and the credential project null.
     */
    public PropertySheetEditor(String idPrefix, String mainTitle, String secondaryTitle, String propertySheetPath) {
        this(idPrefix, mainTitle, secondaryTitle, propertySheetPath, null, null);
    }


    public PropertySheetEditor(String idPrefix, String mainTitle, String secondaryTitle, String propertySheetPath, @Nullable String formDefinitionXmlPath,
                               @Nullable String formCredentialProject) {
        super(idPrefix, mainTitle, secondaryTitle);

        m_propertySheetPath = propertySheetPath;

        m_formDefinitionXmlPath = formDefinitionXmlPath;
        m_formCredentialProject = formCredentialProject;
    }

    @Override
    protected FormTable initializeFormTable() {
        FormBuilder fb =  getUIFactory().createFormBuilder();
        fb.setId(getIdPrefix());
        return fb;
    }

    @Override
    protected void load() {
        setStatus("Loading...");

        // The loading status set above is cleared only by this chained callback, once the loader
        // finishes.
        CustomEditorLoader loader = new CustomEditorLoader( (FormBuilder) getFormTable(), this, new ChainedCallback() {
            @Override
            public void onComplete() {
                clearStatus();
            }
        });
        loader.setCustomEditorPath(m_formDefinitionXmlPath);
        loader.setPropertySheetPath(m_propertySheetPath);
        loader.setCredentialProject(m_formCredentialProject);
        loader.load();
    }

    @Override
    protected void submit() {
        setStatus("Saving...");
        // Old errors are cleared first so that only this submission's failures remain visible.
        clearAllErrors();

        FormBuilder formBuilder = (FormBuilder) getFormTable();

        // A failed validation stops before any request is built and leaves the form open.
        if (!formBuilder.validate()) {
            clearStatus();
            return;
        }

        // One callback is shared by all property requests: success needs no handling, and each
        // failure is added to the form's errors.
        PropertyCallback propertyRequestCallback = new PropertyCallback() {
            public void handleResponse(Property response) {
            }


            public void handleError(@NotNull CommanderError error) {
                addErrorMessage(error);
            }
        };

        Map<String, String> propertyValues = formBuilder.getValues();
        Collection<CommanderRequest<?>> requests = new ArrayList<CommanderRequest<?>>();
        for (Map.Entry<String, String> entry : propertyValues.entrySet()) {
            SetPropertyRequest request = getRequestFactory().createSetPropertyRequest();
            // Names follow sheetPath[key], so sheet /p/config with field url becomes
            // /p/config[url].
            request.setPropertyName(m_propertySheetPath + "[" + entry.getKey() + "]").setValue(entry.getValue());
            request.setCallback(propertyRequestCallback);
            requests.add(request);
        }

        CredentialCallback credentialRequestCallback = new CredentialCallback() {

            public void handleError(CommanderError error) {
                addErrorMessage(error);
            }


            public void handleResponse(Credential response) {
            }
        };

        for (String credentialId : formBuilder.getCredentialIds()) {
            CredentialEditor credential = formBuilder.getCredential(credentialId);
            String credentialName = (String) credential.getValue();
            // Credentials with an empty name are skipped. Others are saved into
            // m_formCredentialProject with the user name and password taken from the editor.
            if (!StringUtil.isEmpty(credentialName)) {
                ModifyCredentialRequest request = getRequestFactory().createModifyCredentialRequest();
                request.setProjectName(m_formCredentialProject).setCredentialName(credentialName).setUserName(credential.getUsername()).setPassword(credential
                        .getPassword());
                request.setCallback(credentialRequestCallback);
                requests.add(request);
            }
        }

        // All requests go out together, and cancel() closes the editor once the whole batch has
        // completed.
        getRequestManager().doRequest(new ChainedCallback() {
            public void onComplete() {
                PropertySheetEditor.this.cancel();
            }
        }, requests);
    }
}
