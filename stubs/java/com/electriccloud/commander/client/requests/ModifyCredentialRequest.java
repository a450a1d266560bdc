// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.Credential;
import com.electriccloud.commander.client.responses.CredentialCallback;

/**
 * modifyCredential: sets user name and password of a credential.
 */
public interface ModifyCredentialRequest
    extends CommanderRequest<Credential>
{
    void setCallback(CredentialCallback callback);

    ModifyCredentialRequest setCredentialName(String credentialName);

    ModifyCredentialRequest setPassword(String password);

    ModifyCredentialRequest setProjectName(String projectName);

    ModifyCredentialRequest setUserName(String userName);
}
