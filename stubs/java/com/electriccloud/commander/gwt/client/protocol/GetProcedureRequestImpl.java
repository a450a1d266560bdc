// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.Procedure;
import com.electriccloud.commander.client.domain.impl.ProcedureImpl;
import com.electriccloud.commander.client.requests.GetProcedureRequest;
import com.electriccloud.commander.client.responses.DefaultProcedureCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * The getProcedure request.
 */
public class GetProcedureRequestImpl
    extends AbstractCommanderRequest<Procedure>
    implements GetProcedureRequest
{
    private DefaultProcedureCallback m_callback;

    public GetProcedureRequestImpl()
    {
        super("getProcedure");
    }

    public void setCallback(DefaultProcedureCallback callback)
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

    @Override
    void handleResponse(CommanderObjectJsImpl response)
    {
        if (m_callback != null) {
            CommanderObjectJsImpl object = (CommanderObjectJsImpl) response.getChild("procedure");

            m_callback.handleResponse(object == null ? null : new ProcedureImpl(object));
        }
    }
}
