// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.ProcedureStep;
import com.electriccloud.commander.client.responses.DefaultProcedureStepCallback;

/**
 * getStep.
 */
public interface GetStepRequest
    extends CommanderRequest<ProcedureStep>
{
    void setCallback(DefaultProcedureStepCallback callback);

    void setProcedureName(String procedureName);

    void setProjectName(String projectName);

    void setStepName(String stepName);
}
