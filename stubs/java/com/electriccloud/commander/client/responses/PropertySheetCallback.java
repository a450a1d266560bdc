// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

import com.electriccloud.commander.client.domain.PropertySheet;

/**
 * Callback of getProperties.
 */
public interface PropertySheetCallback
    extends CommanderErrorHandler
{
    void handleResponse(PropertySheet response);
}
