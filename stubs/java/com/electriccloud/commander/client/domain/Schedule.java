// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

import java.util.Collection;

/**
 * A schedule.
 */
public interface Schedule
{
    /** Names of the credentials attached to the schedule. */
    Collection<String> getAttachedCredentials();
}
