// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.Zone;
import com.electriccloud.commander.client.domain.impl.ZoneImpl;
import com.electriccloud.commander.client.requests.GetZonesRequest;
import com.electriccloud.commander.client.responses.ZoneListCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The getZones request.
 */
public class GetZonesRequestImpl
    extends AbstractCommanderRequest<List<Zone>, ZoneListCallback>
    implements GetZonesRequest
{
    public GetZonesRequestImpl()
    {
        super("getZones");
    }

    /** {"zone": [{zoneName}, ...]} */
    private static List<Zone> toList(CommanderObjectJsImpl response)
    {
        List<Zone> result = new ArrayList<Zone>();

        for (CommanderObjectJsImpl object : response.getChildren("zone")) {
            result.add(new ZoneImpl(object));
        }

        return result;
    }

    @Override
    void handleResponse(ZoneListCallback callback, CommanderObjectJsImpl response)
    {
        callback.handleResponse(toList(response));
    }
}
