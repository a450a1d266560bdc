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
    extends AbstractCommanderRequest<PropertySheet, PropertySheetCallback>
    implements GetPropertiesRequest
{
    public GetPropertiesRequestImpl()
    {
        super("getProperties");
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
    void handleResponse(PropertySheetCallback callback, CommanderObjectJsImpl response)
    {
        CommanderObjectJsImpl object = response.getChild("propertySheet");

        callback.handleResponse(object == null ? null : new PropertySheetImpl(object));
    }
}
