// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.Procedure;
import com.electriccloud.commander.client.responses.CommanderObject;

/**
 * A procedure read from its JSON object (procedureId, procedureName, projectName).
 */
public class ProcedureImpl
    implements Procedure
{
    private final CommanderObject m_object;

    public ProcedureImpl(CommanderObject object)
    {
        m_object = object;
    }

    /** The procedureId, "procedure-<n>". */
    public String getObjectId()
    {
        return m_object.get("procedureId");
    }
}
