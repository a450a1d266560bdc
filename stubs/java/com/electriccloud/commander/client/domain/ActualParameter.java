// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

/**
 * Name and value of an actual parameter.
 */
public interface ActualParameter
{
    String getName();

    String getValue();
}
