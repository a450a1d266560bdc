// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.PropertySheet;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A property sheet read from its JSON object: {propertySheetId, property: [...]}.
 */
public class PropertySheetImpl
    implements PropertySheet
{
    private final Map<String, Property> m_properties = new LinkedHashMap<String, Property>();

    public PropertySheetImpl(CommanderObjectJsImpl object)
    {
        for (CommanderObjectJsImpl child : object.getChildren("property")) {
            PropertyImpl property = new PropertyImpl(child);

            m_properties.put(property.getName(), property);
        }
    }

    public Map<String, Property> getProperties()
    {
        return m_properties;
    }

    public String getValue(String name)
    {
        Property property = m_properties.get(name);

        return property == null ? null : property.getValue();
    }

    @Override
    public String toString()
    {
        return m_properties.values().toString();
    }
}
