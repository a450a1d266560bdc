// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.Zone;
import com.electriccloud.commander.client.responses.CommanderObject;

/**
 * A zone read from its JSON object (zoneName).
 */
public class ZoneImpl
    implements Zone
{
    private final CommanderObject m_object;

    public ZoneImpl(CommanderObject object)
    {
        m_object = object;
    }

    public String getName()
    {
        return m_object.get("zoneName");
    }
}
