// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

/**
 * An email configuration (its name is its configName).
 */
public interface EmailConfiguration extends Named
{
}
