// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.Project;
import com.electriccloud.commander.client.responses.CommanderObject;

/**
 * A project read from its JSON object (projectName, pluginName).
 */
public class ProjectImpl
    implements Project
{
    private final CommanderObject m_object;

    public ProjectImpl(CommanderObject object)
    {
        m_object = object;
    }

    public String getPluginName()
    {
        return m_object.get("pluginName");
    }
}
