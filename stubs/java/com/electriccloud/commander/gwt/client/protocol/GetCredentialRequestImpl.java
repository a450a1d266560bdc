// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.Credential;
import com.electriccloud.commander.client.domain.impl.CredentialImpl;
import com.electriccloud.commander.client.requests.GetCredentialRequest;
import com.electriccloud.commander.client.responses.CredentialCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * The getCredential request.
 */
public class GetCredentialRequestImpl
    extends AbstractCommanderRequest<Credential, CredentialCallback>
    implements GetCredentialRequest
{
    public GetCredentialRequestImpl()
    {
        super("getCredential");
    }

    public void setCredentialName(String credentialName)
    {
        setArgument("credentialName", credentialName);
    }

    public void setProjectName(String projectName)
    {
        setArgument("projectName", projectName);
    }

    @Override
    void handleResponse(CredentialCallback callback, CommanderObjectJsImpl response)
    {
        CommanderObjectJsImpl object = response.getChild("credential");

        callback.handleResponse(object == null ? null : new CredentialImpl(object));
    }
}
