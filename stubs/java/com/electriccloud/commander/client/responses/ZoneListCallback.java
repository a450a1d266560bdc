// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

import com.electriccloud.commander.client.domain.Zone;

import java.util.List;

/**
 * Callback of getZones.
 */
public interface ZoneListCallback
    extends CommanderErrorHandler
{
    void handleResponse(List<Zone> response);
}
