// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.Resource;
import com.electriccloud.commander.client.responses.CommanderObject;

/**
 * A resource wrapping its CommanderObject.
 */
public class ResourceImpl
    implements Resource
{
    private final CommanderObject m_object;

    public ResourceImpl(CommanderObject object)
    {
        m_object = object;
    }

    public CommanderObject getCommanderObject()
    {
        return m_object;
    }
}
