// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.client.responses.CommanderObjectCallback;

/**
 * attachCredential: attaches a credential (name or "/projects/P/credentials/C") to a schedule or a procedure step.
 */
public interface AttachCredentialRequest
    extends CommanderRequest<CommanderObject>
{
    void setCallback(CommanderObjectCallback callback);

    void setCredentialName(String credentialName);

    void setProcedureName(String procedureName);

    void setProjectName(String projectName);

    void setScheduleName(String scheduleName);

    void setStepName(String stepName);
}
