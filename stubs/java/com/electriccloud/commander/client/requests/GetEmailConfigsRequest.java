// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.EmailConfiguration;
import com.electriccloud.commander.client.responses.EmailConfigurationListCallback;

import java.util.List;

/**
 * getEmailConfigs.
 */
public interface GetEmailConfigsRequest
    extends CommanderRequest<List<EmailConfiguration>>
{
    void setCallback(EmailConfigurationListCallback callback);
}
