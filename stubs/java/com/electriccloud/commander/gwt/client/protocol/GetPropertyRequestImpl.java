// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.impl.PropertyImpl;
import com.electriccloud.commander.client.requests.GetPropertyRequest;
import com.electriccloud.commander.client.responses.PropertyCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * The getProperty request.
 */
public class GetPropertyRequestImpl
    extends AbstractCommanderRequest<Property, PropertyCallback>
    implements GetPropertyRequest
{
    public GetPropertyRequestImpl()
    {
        super("getProperty");
    }

    public void setExpand(boolean expand)
    {
        setArgument("expand", expand);
    }

    public void setPropertyName(String propertyName)
    {
        setArgument("propertyName", propertyName);
    }

    @Override
    void handleResponse(PropertyCallback callback, CommanderObjectJsImpl response)
    {
        CommanderObjectJsImpl object = response.getChild("property");

        callback.handleResponse(object == null ? null : new PropertyImpl(object));
    }
}
