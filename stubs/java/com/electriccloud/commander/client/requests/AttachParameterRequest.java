// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.client.responses.CommanderObjectCallback;

/**
 * attachParameter: attaches a formal parameter of the procedure to one of its steps.
 */
public interface AttachParameterRequest
    extends CommanderRequest<CommanderObject>
{
    void setCallback(CommanderObjectCallback callback);

    void setFormalParameterName(String formalParameterName);

    void setProcedureName(String procedureName);

    void setProjectName(String projectName);

    void setStepName(String stepName);
}
