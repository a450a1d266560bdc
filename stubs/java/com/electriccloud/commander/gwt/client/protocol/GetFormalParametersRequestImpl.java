// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.domain.impl.FormalParameterImpl;
import com.electriccloud.commander.client.requests.GetFormalParametersRequest;
import com.electriccloud.commander.client.responses.FormalParameterListCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The getFormalParameters request.
 */
public class GetFormalParametersRequestImpl
    extends AbstractCommanderRequest<List<FormalParameter>, FormalParameterListCallback>
    implements GetFormalParametersRequest
{
    public GetFormalParametersRequestImpl()
    {
        super("getFormalParameters");
    }

    public GetFormalParametersRequest setProcedureName(String procedureName)
    {
        setArgument("procedureName", procedureName);

        return this;
    }

    public GetFormalParametersRequest setProjectName(String projectName)
    {
        setArgument("projectName", projectName);

        return this;
    }

    /** {"formalParameter": [{formalParameterName, type, ...}, ...]} */
    private static List<FormalParameter> toList(CommanderObjectJsImpl response)
    {
        List<FormalParameter> result = new ArrayList<FormalParameter>();

        for (CommanderObjectJsImpl object : response.getChildren("formalParameter")) {
            result.add(new FormalParameterImpl(object));
        }

        return result;
    }

    @Override
    void handleResponse(FormalParameterListCallback callback, CommanderObjectJsImpl response)
    {
        callback.handleResponse(toList(response));
    }
}
