// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.responses.CommanderObject;

/**
 * A formal parameter read from its JSON object (formalParameterName, type, defaultValue, description, required).
 */
public class FormalParameterImpl
    implements FormalParameter
{
    private final CommanderObject m_object;

    public FormalParameterImpl(CommanderObject object)
    {
        m_object = object;
    }

    public String getDefaultValue()
    {
        return m_object.get("defaultValue");
    }

    public String getDescription()
    {
        return m_object.get("description");
    }

    public String getName()
    {
        return m_object.get("formalParameterName");
    }

    public String getType()
    {
        return m_object.get("type");
    }

    public Boolean isRequired()
    {
        return "1".equals(m_object.get("required"));
    }
}
