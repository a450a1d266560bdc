// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.PropertySheet;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * A property read from its JSON object: {propertyName, value} or {propertyName, propertySheet: {property: [...]}}.
 */
public class PropertyImpl
    implements Property
{
    private final CommanderObjectJsImpl m_object;
    private final PropertySheet         m_sheet;

    public PropertyImpl(CommanderObjectJsImpl object)
    {
        m_object = object;

        CommanderObjectJsImpl sheet = object.getChild("propertySheet");

        m_sheet = sheet == null ? null : new PropertySheetImpl(sheet);
    }

    /** The property's own name (used by the sheet to key its children). */
    public String getName()
    {
        return m_object.get("propertyName");
    }

    public PropertySheet getPropertySheet()
    {
        return m_sheet;
    }

    public PropertySheet getPropertySheet(String name)
    {
        Property child = m_sheet == null ? null : m_sheet.getProperties().get(name);

        return child == null ? null : child.getPropertySheet();
    }

    public String getValue()
    {
        return m_object.get("value");
    }

    public String getValue(String name)
    {
        return m_sheet == null ? null : m_sheet.getValue(name);
    }

    public boolean isSheetProperty()
    {
        return m_sheet != null;
    }

    @Override
    public String toString()
    {
        return getName() + "=" + (m_sheet == null ? getValue() : m_sheet.toString());
    }
}
