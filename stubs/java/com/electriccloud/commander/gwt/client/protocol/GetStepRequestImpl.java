// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.ProcedureStep;
import com.electriccloud.commander.client.domain.impl.ProcedureStepImpl;
import com.electriccloud.commander.client.requests.GetStepRequest;
import com.electriccloud.commander.client.responses.DefaultProcedureStepCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * The getStep request.
 */
public class GetStepRequestImpl
    extends AbstractCommanderRequest<ProcedureStep, DefaultProcedureStepCallback>
    implements GetStepRequest
{
    public GetStepRequestImpl()
    {
        super("getStep");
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
    void handleResponse(DefaultProcedureStepCallback callback, CommanderObjectJsImpl response)
    {
        CommanderObjectJsImpl object = response.getChild("step");

        callback.handleResponse(object == null ? null : new ProcedureStepImpl(object));
    }
}
