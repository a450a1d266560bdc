// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.impl.PropertyImpl;
import com.electriccloud.commander.client.requests.SetPropertyRequest;
import com.electriccloud.commander.client.responses.PropertyCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * The setProperty request.
 */
public class SetPropertyRequestImpl
    extends AbstractCommanderRequest<Property, PropertyCallback>
    implements SetPropertyRequest
{
    public SetPropertyRequestImpl()
    {
        super("setProperty");
    }

    public SetPropertyRequest setPropertyName(String propertyName)
    {
        setArgument("propertyName", propertyName);

        return this;
    }

    public SetPropertyRequest setValue(String value)
    {
        setArgument("value", value);

        return this;
    }

    @Override
    void handleResponse(PropertyCallback callback, CommanderObjectJsImpl response)
    {
        CommanderObjectJsImpl object = response.getChild("property");

        callback.handleResponse(object == null ? null : new PropertyImpl(object));
    }
}
