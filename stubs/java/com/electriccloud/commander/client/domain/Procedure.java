// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

/**
 * A procedure.
 */
public interface Procedure
{
    /** The object id, "procedure-<id>", e.g. the value of the findObjects filter "container". */
    String getObjectId();
}
