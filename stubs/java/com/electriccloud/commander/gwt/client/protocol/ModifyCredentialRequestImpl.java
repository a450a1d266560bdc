// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.Credential;
import com.electriccloud.commander.client.domain.impl.CredentialImpl;
import com.electriccloud.commander.client.requests.ModifyCredentialRequest;
import com.electriccloud.commander.client.responses.CredentialCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * The modifyCredential request.
 */
public class ModifyCredentialRequestImpl
    extends AbstractCommanderRequest<Credential, CredentialCallback>
    implements ModifyCredentialRequest
{
    public ModifyCredentialRequestImpl()
    {
        super("modifyCredential");
    }

    public ModifyCredentialRequest setCredentialName(String credentialName)
    {
        setArgument("credentialName", credentialName);

        return this;
    }

    public ModifyCredentialRequest setPassword(String password)
    {
        setArgument("password", password);

        return this;
    }

    public ModifyCredentialRequest setProjectName(String projectName)
    {
        setArgument("projectName", projectName);

        return this;
    }

    public ModifyCredentialRequest setUserName(String userName)
    {
        setArgument("userName", userName);

        return this;
    }

    @Override
    void handleResponse(CredentialCallback callback, CommanderObjectJsImpl response)
    {
        CommanderObjectJsImpl object = response.getChild("credential");

        callback.handleResponse(object == null ? null : new CredentialImpl(object));
    }
}
