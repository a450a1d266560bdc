// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

/**
 * Untyped object of an answer (e.g. one findObjects hit).
 */
public interface CommanderObject
{
    /** The named field as a string, null when missing or not a plain value. */
    String get(String name);

    /** The named nested object, null when missing. */
    CommanderObject getChild(String name);

    /** An intrinsic field of the object (such as "pluginName") as a string, null when missing. */
    String getIntrinsic(String name);
}
