// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.requests.AttachCredentialRequest;
import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.client.responses.CommanderObjectCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * The attachCredential request.
 */
public class AttachCredentialRequestImpl
    extends AbstractCommanderRequest<CommanderObject, CommanderObjectCallback>
    implements AttachCredentialRequest
{
    public AttachCredentialRequestImpl()
    {
        super("attachCredential");
    }

    public void setCredentialName(String credentialName)
    {
        setArgument("credentialName", credentialName);
    }

    public void setProcedureName(String procedureName)
    {
        setArgument("procedureName", procedureName);
    }

    public void setProjectName(String projectName)
    {
        setArgument("projectName", projectName);
    }

    public void setScheduleName(String scheduleName)
    {
        setArgument("scheduleName", scheduleName);
    }

    public void setStepName(String stepName)
    {
        setArgument("stepName", stepName);
    }

    @Override
    void handleResponse(CommanderObjectCallback callback, CommanderObjectJsImpl response)
    {
        callback.handleResponse(response);
    }
}
