// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

import java.util.Collection;
import java.util.Set;

/**
 * A step of a procedure.
 */
public interface ProcedureStep
{
    /** Names of the credentials attached to the step. */
    Collection<String> getAttachedCredentials();

    /** Names of the formal parameters attached to the step. */
    Set<String> getAttachedParameters();
}
