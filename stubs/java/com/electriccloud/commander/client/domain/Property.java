// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

/**
 * A property: a string value or a nested property sheet.
 */
public interface Property
    extends Named
{
    /** The nested sheet, null for a plain property. */
    PropertySheet getPropertySheet();

    /** The child sheet of this sheet property, null when missing. */
    PropertySheet getPropertySheet(String name);

    String getValue();

    /** The value of a child of this sheet property, null when missing. */
    String getValue(String name);

    boolean isSheetProperty();
}
