// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

import com.electriccloud.commander.client.domain.Credential;

/**
 * Callback of getCredential and modifyCredential.
 */
public interface CredentialCallback
    extends CommanderErrorHandler
{
    void handleResponse(Credential response);
}
