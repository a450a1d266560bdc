// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

/**
 * Declared parameter of a procedure.
 */
public interface FormalParameter extends Named
{
    String getDefaultValue();

    String getDescription();

    /** Type string such as "entry", "textarea", "checkbox", "credential"... */
    String getType();

    /** Never null. */
    Boolean isRequired();
}
