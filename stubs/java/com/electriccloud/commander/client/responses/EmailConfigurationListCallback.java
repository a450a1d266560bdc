// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

import com.electriccloud.commander.client.domain.EmailConfiguration;

import java.util.List;

/**
 * Callback of getEmailConfigs.
 */
public interface EmailConfigurationListCallback
    extends CommanderErrorHandler
{
    void handleResponse(List<EmailConfiguration> response);
}
