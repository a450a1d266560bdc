// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.requests.AttachParameterRequest;
import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.client.responses.CommanderObjectCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * The attachParameter request.
 */
public class AttachParameterRequestImpl
    extends AbstractCommanderRequest<CommanderObject, CommanderObjectCallback>
    implements AttachParameterRequest
{
    public AttachParameterRequestImpl()
    {
        super("attachParameter");
    }

    public void setFormalParameterName(String formalParameterName)
    {
        setArgument("formalParameterName", formalParameterName);
    }

    public void setProcedureName(String procedureName)
    {
        setArgument("procedureName", procedureName);
    }

    public void setProjectName(String projectName)
    {
        setArgument("projectName", projectName);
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
