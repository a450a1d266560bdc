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
import java.util.List;

/**
 * The findObjects request.
 */
public class FindObjectsRequestImpl
    extends AbstractCommanderRequest<FindObjectsResponse>
    implements FindObjectsRequest
{
    private FindObjectsResponseCallback m_callback;

    public FindObjectsRequestImpl(ObjectType objectType)
    {
        super("findObjects");
        setArgument("objectType", objectType.name());
    }

    public void setCallback(FindObjectsResponseCallback callback)
    {
        m_callback = callback;
        setErrorHandler(callback);
    }

    public FindObjectsRequest addFilter(FindObjectsFilter filter)
    {
        getFilters().add(filter);

        return this;
    }

    /** {"object": [{"objectId": "<type>-<n>", "<objectType>": {...}}, ...]} */
    private static FindObjectsResponse toResponse(CommanderObjectJsImpl response)
    {
        List<CommanderObject> objects = new ArrayList<CommanderObject>();

        for (CommanderObjectJsImpl object : response.getChildren("object")) {
            objects.add(object);
        }

        return new FindObjectsResponse(objects);
    }

    @Override
    void handleResponse(CommanderObjectJsImpl response)
    {
        if (m_callback != null) {
            m_callback.handleResponse(toResponse(response));
        }
    }
}
