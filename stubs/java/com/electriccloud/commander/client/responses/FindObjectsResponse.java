// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.domain.Project;
import com.electriccloud.commander.client.domain.impl.FormalParameterImpl;
import com.electriccloud.commander.client.domain.impl.ProjectImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of findObjects: each hit is {"objectId": "<type>-<n>", "<objectType>": {fields}}.
 */
public class FindObjectsResponse
{
    private final List<CommanderObject> m_objects;

    public FindObjectsResponse(List<CommanderObject> objects)
    {
        m_objects = objects;
    }

    /** The hits converted to formal parameters (hits without a "formalParameter" are skipped). */
    public List<FormalParameter> getFormalParameters()
    {
        List<FormalParameter> result = new ArrayList<FormalParameter>();

        for (CommanderObject hit : m_objects) {
            CommanderObject object = hit.getChild("formalParameter");

            if (object != null) {
                result.add(new FormalParameterImpl(object));
            }
        }

        return result;
    }

    /** All hits. */
    public List<CommanderObject> getObjects()
    {
        return m_objects;
    }

    /** The hits converted to projects (hits without a "project" are skipped). */
    public List<Project> getProjects()
    {
        List<Project> result = new ArrayList<Project>();

        for (CommanderObject hit : m_objects) {
            CommanderObject object = hit.getChild("project");

            if (object != null) {
                result.add(new ProjectImpl(object));
            }
        }

        return result;
    }
}
