// Part of the stand-in for the build server's client SDK (not available): a name/value actual parameter.
package com.electriccloud.commander.gwt.client;

import com.electriccloud.commander.client.domain.ActualParameter;

public class SimpleActualParameter
    implements ActualParameter
{
    private final String m_name;
    private final String m_value;

    public SimpleActualParameter(String name, String value)
    {
        m_name = name;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public String getValue()
    {
        return m_value;
    }
}
