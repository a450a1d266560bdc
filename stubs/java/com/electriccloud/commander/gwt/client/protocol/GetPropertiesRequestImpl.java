// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.PropertySheet;
import com.electriccloud.commander.client.domain.impl.PropertySheetImpl;
import com.electriccloud.commander.client.requests.GetPropertiesRequest;
import com.electriccloud.commander.client.responses.PropertySheetCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * The getProperties request.
 */
public class GetPropertiesRequestImpl
    extends AbstractCommanderRequest<PropertySheet>
    implements GetPropertiesRequest
{
    private PropertySheetCallback m_callback;

    public GetPropertiesRequestImpl()
    {
        super("getProperties");
    }

    public void setCallback(PropertySheetCallback callback)
    {
        m_callback = callback;
        setErrorHandler(callback);
    }

    public void setExpand(boolean expand)
    {
        setArgument("expand", expand);
    }

    public void setPath(String path)
    {
        setArgument("path", path);
    }

    public void setRecurse(boolean recurse)
    {
        setArgument("recurse", recurse);
    }

    @Override
    void handleResponse(CommanderObjectJsImpl response)
    {
        if (m_callback != null) {
            CommanderObjectJsImpl object = (CommanderObjectJsImpl) response.getChild("propertySheet");

            m_callback.handleResponse(object == null ? null : new PropertySheetImpl(object));
        }
    }
}
