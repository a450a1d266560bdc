// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.Schedule;
import com.electriccloud.commander.gwt.client.SimpleActualParameter;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A schedule read from its JSON object:
 * {scheduleName, attachedCredentials: {credentialName: [..]}, actualParameter: [{actualParameterName, value}]}.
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

    /** The schedule's actual parameters (read by the SDK's parameter panel loader). */
    public List<ActualParameter> getActualParameters()
    {
        return actualParameters(m_object);
    }

    /** The actual parameters of {@code object}. */
    static List<ActualParameter> actualParameters(CommanderObjectJsImpl object)
    {
        List<ActualParameter> result = new ArrayList<ActualParameter>();

        for (CommanderObjectJsImpl parameter : object.getChildren("actualParameter")) {
            result.add(new SimpleActualParameter(parameter.get("actualParameterName"), parameter.get("value")));
        }

        return result;
    }

    /** The values of {@code object[list][field]} (an empty list when missing). */
    static List<String> names(CommanderObjectJsImpl object, String list, String field)
    {
        CommanderObjectJsImpl child = object.getChild(list);

        return child == null ? new ArrayList<String>() : child.getValues(field);
    }
}
