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
    extends AbstractCommanderRequest<Property>
    implements SetPropertyRequest
{
    private PropertyCallback m_callback;

    public SetPropertyRequestImpl()
    {
        super("setProperty");
    }

    public void setCallback(PropertyCallback callback)
    {
        m_callback = callback;
        setErrorHandler(callback);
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
    void handleResponse(CommanderObjectJsImpl response)
    {
        if (m_callback != null) {
            CommanderObjectJsImpl object = (CommanderObjectJsImpl) response.getChild("property");

            m_callback.handleResponse(object == null ? null : new PropertyImpl(object));
        }
    }
}
