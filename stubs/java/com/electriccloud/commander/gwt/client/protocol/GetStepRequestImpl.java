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
    extends AbstractCommanderRequest<ProcedureStep>
    implements GetStepRequest
{
    private DefaultProcedureStepCallback m_callback;

    public GetStepRequestImpl()
    {
        super("getStep");
    }

    public void setCallback(DefaultProcedureStepCallback callback)
    {
        m_callback = callback;
        setErrorHandler(callback);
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
    void handleResponse(CommanderObjectJsImpl response)
    {
        if (m_callback != null) {
            CommanderObjectJsImpl object = (CommanderObjectJsImpl) response.getChild("step");

            m_callback.handleResponse(object == null ? null : new ProcedureStepImpl(object));
        }
    }
}
