// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

/**
 * A zone.
 */
public interface Zone extends Named
{
}
