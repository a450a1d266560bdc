// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

/**
 * Callback of findObjects.
 */
public interface FindObjectsResponseCallback
    extends CommanderErrorHandler
{
    void handleResponse(FindObjectsResponse response);
}
