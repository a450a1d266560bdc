// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.EmailConfiguration;
import com.electriccloud.commander.client.responses.CommanderObject;

/**
 * An email configuration read from its JSON object (configName).
 */
public class EmailConfigurationImpl
    implements EmailConfiguration
{
    private final CommanderObject m_object;

    public EmailConfigurationImpl(CommanderObject object)
    {
        m_object = object;
    }

    public String getName()
    {
        return m_object.get("configName");
    }
}
