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
    extends AbstractCommanderRequest<Procedure, DefaultProcedureCallback>
    implements GetProcedureRequest
{
    public GetProcedureRequestImpl()
    {
        super("getProcedure");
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
    void handleResponse(DefaultProcedureCallback callback, CommanderObjectJsImpl response)
    {
        CommanderObjectJsImpl object = response.getChild("procedure");

        callback.handleResponse(object == null ? null : new ProcedureImpl(object));
    }
}
