// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.Procedure;
import com.electriccloud.commander.client.responses.DefaultProcedureCallback;

/**
 * getProcedure.
 */
public interface GetProcedureRequest
    extends CommanderRequest<Procedure>
{
    void setCallback(DefaultProcedureCallback callback);

    void setProcedureName(String procedureName);

    void setProjectName(String projectName);
}
