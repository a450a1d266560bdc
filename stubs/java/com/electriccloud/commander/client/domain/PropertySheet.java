// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

import java.util.Map;

/**
 * A property sheet.
 */
public interface PropertySheet
{
    /** Child property name -> property. */
    Map<String, Property> getProperties();

    /** The value of the named child property, null when missing. */
    String getValue(String name);
}
