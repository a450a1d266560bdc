// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.ProcedureStep;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A procedure step read from its JSON object:
 * {stepName, attachedCredentials: {credentialName: [..]}, attachedParameters: {formalParameterName: [..]},
 * actualParameter: [{actualParameterName, value}]}.
 */
public class ProcedureStepImpl
    implements ProcedureStep
{
    private final CommanderObjectJsImpl m_object;

    public ProcedureStepImpl(CommanderObjectJsImpl object)
    {
        m_object = object;
    }

    public Collection<String> getAttachedCredentials()
    {
        return ScheduleImpl.names(m_object, "attachedCredentials", "credentialName");
    }

    /** The step's actual parameters (read by the SDK's parameter panel loader). */
    public List<ActualParameter> getActualParameters()
    {
        return ScheduleImpl.actualParameters(m_object);
    }

    public Set<String> getAttachedParameters()
    {
        return new LinkedHashSet<String>(
            ScheduleImpl.names(m_object, "attachedParameters", "formalParameterName"));
    }
}
