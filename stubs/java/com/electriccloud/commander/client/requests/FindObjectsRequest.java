// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.responses.FindObjectsResponse;
import com.electriccloud.commander.client.responses.FindObjectsResponseCallback;

/**
 * findObjects over the object type given to the factory; every added filter must match.
 */
public interface FindObjectsRequest
    extends CommanderRequest<FindObjectsResponse>
{
    FindObjectsRequest addFilter(FindObjectsFilter filter);

    void setCallback(FindObjectsResponseCallback callback);

    void setRequestId(String requestId);
}
