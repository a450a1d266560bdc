// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

import com.electriccloud.commander.client.domain.Property;

/**
 * Callback of getProperty and setProperty.
 */
public interface PropertyCallback
    extends CommanderErrorHandler
{
    void handleResponse(Property response);
}
