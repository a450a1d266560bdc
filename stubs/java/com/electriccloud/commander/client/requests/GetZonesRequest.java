// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.Zone;
import com.electriccloud.commander.client.responses.ZoneListCallback;

import java.util.List;

/**
 * getZones.
 */
public interface GetZonesRequest
    extends CommanderRequest<List<Zone>>
{
    void setCallback(ZoneListCallback callback);

    void setRequestId(String requestId);
}
