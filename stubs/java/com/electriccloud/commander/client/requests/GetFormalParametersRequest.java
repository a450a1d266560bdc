// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.responses.FormalParameterListCallback;

import java.util.List;

/**
 * getFormalParameters of a procedure.
 */
public interface GetFormalParametersRequest
    extends CommanderRequest<List<FormalParameter>>
{
    void setCallback(FormalParameterListCallback callback);

    GetFormalParametersRequest setProcedureName(String procedureName);

    GetFormalParametersRequest setProjectName(String projectName);
}
