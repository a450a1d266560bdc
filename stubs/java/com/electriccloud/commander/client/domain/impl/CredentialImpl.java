// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain.impl;

import com.electriccloud.commander.client.domain.Credential;
import com.electriccloud.commander.client.responses.CommanderObject;

/**
 * A credential read from its JSON object (credentialName, userName).
 */
public class CredentialImpl
    implements Credential
{
    private final CommanderObject m_object;

    public CredentialImpl(CommanderObject object)
    {
        m_object = object;
    }

    public String getUserName()
    {
        return m_object.get("userName");
    }

    @Override
    public String toString()
    {
        return "Credential " + m_object.get("credentialName") + " (user " + getUserName() + ")";
    }
}
