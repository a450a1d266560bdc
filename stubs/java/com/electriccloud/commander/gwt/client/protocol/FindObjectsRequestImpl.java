// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.ObjectType;
import com.electriccloud.commander.client.requests.FindObjectsFilter;
import com.electriccloud.commander.client.requests.FindObjectsRequest;
import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.client.responses.FindObjectsResponse;
import com.electriccloud.commander.client.responses.FindObjectsResponseCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

import java.util.ArrayList;

/**
 * The findObjects request.
 */
public class FindObjectsRequestImpl
    extends AbstractCommanderRequest<FindObjectsResponse, FindObjectsResponseCallback>
    implements FindObjectsRequest
{
    public FindObjectsRequestImpl(ObjectType objectType)
    {
        super("findObjects");
        setArgument("objectType", objectType.name());
    }

    public FindObjectsRequest addFilter(FindObjectsFilter filter)
    {
        getFilters().add(filter);

        return this;
    }

    /** {"object": [{"objectId": "<type>-<n>", "<objectType>": {...}}, ...]} */
    private static FindObjectsResponse toResponse(CommanderObjectJsImpl response)
    {
        return new FindObjectsResponse(new ArrayList<CommanderObject>(response.getChildren("object")));
    }

    @Override
    void handleResponse(FindObjectsResponseCallback callback, CommanderObjectJsImpl response)
    {
        callback.handleResponse(toResponse(response));
    }
}
