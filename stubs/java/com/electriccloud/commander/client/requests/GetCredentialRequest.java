// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.Credential;
import com.electriccloud.commander.client.responses.CredentialCallback;

/**
 * getCredential.
 */
public interface GetCredentialRequest
    extends CommanderRequest<Credential>
{
    void setCallback(CredentialCallback callback);

    void setCredentialName(String credentialName);

    void setProjectName(String projectName);

    void setRequestId(String requestId);
}
