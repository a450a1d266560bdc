// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.Schedule;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A schedule read from its JSON object: {scheduleName, attachedCredentials: {credentialName: [..]}}.
 */
public class ScheduleImpl
    implements Schedule
{
    private final CommanderObjectJsImpl m_object;

    public ScheduleImpl(CommanderObjectJsImpl object)
    {
        m_object = object;
    }

    public Collection<String> getAttachedCredentials()
    {
        return names(m_object, "attachedCredentials", "credentialName");
    }

    /** The values of {@code object[list][field]} (an empty list when missing). */
    static List<String> names(CommanderObjectJsImpl object, String list, String field)
    {
        CommanderObjectJsImpl child = (CommanderObjectJsImpl) object.getChild(list);

        return child == null ? new ArrayList<String>() : child.getValues(field);
    }
}
