// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.responses.PropertyCallback;

import java.util.Map;

/**
 * getProperty: one property by path (relative paths resolved in the context of addParameters).
 */
public interface GetPropertyRequest
    extends CommanderRequest<Property>
{
    /** Adds one request argument per entry (e.g. projectName, procedureName). */
    void addParameters(Map<String, String> parameters);

    void setCallback(PropertyCallback callback);

    void setExpand(boolean expand);

    void setPropertyName(String propertyName);

    void setRequestId(String requestId);
}
