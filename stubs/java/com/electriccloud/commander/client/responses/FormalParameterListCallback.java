// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

import com.electriccloud.commander.client.domain.FormalParameter;

import java.util.List;

/**
 * Callback of getFormalParameters.
 */
public interface FormalParameterListCallback
    extends CommanderErrorHandler
{
    void handleResponse(List<FormalParameter> response);
}
