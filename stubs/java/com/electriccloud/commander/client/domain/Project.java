// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

/**
 * A project.
 */
public interface Project
{
    /** The plugin name of a plugin project, null for other projects. */
    String getPluginName();
}
