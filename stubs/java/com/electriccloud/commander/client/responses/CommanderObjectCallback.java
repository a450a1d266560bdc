// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

/**
 * Callback of requests answered by an untyped object (attachCredential, attachParameter).
 */
public interface CommanderObjectCallback
    extends CommanderErrorHandler
{
    void handleResponse(CommanderObject response);
}
