// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.responses.PropertyCallback;

/**
 * setProperty: sets a property (full path) to a value.
 */
public interface SetPropertyRequest
    extends CommanderRequest<Property>
{
    void setCallback(PropertyCallback callback);

    SetPropertyRequest setPropertyName(String propertyName);

    SetPropertyRequest setValue(String value);
}
