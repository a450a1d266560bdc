// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.PropertySheet;
import com.electriccloud.commander.client.responses.PropertySheetCallback;

import java.util.Map;

/**
 * getProperties: the property sheet at a path (relative paths resolved in the context of addParameters).
 */
public interface GetPropertiesRequest
    extends CommanderRequest<PropertySheet>
{
    /** Adds one request argument per entry (e.g. projectName, procedureName). */
    void addParameters(Map<String, String> parameters);

    void setCallback(PropertySheetCallback callback);

    void setExpand(boolean expand);

    void setPath(String path);

    void setRecurse(boolean recurse);

    void setRequestId(String requestId);
}
