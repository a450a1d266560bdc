// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.EmailConfiguration;
import com.electriccloud.commander.client.domain.impl.EmailConfigurationImpl;
import com.electriccloud.commander.client.requests.GetEmailConfigsRequest;
import com.electriccloud.commander.client.responses.EmailConfigurationListCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The getEmailConfigs request.
 */
public class GetEmailConfigsRequestImpl
    extends AbstractCommanderRequest<List<EmailConfiguration>, EmailConfigurationListCallback>
    implements GetEmailConfigsRequest
{
    public GetEmailConfigsRequestImpl()
    {
        super("getEmailConfigs");
    }

    /** {"emailConfig": [{configName}, ...]} */
    private static List<EmailConfiguration> toList(CommanderObjectJsImpl response)
    {
        List<EmailConfiguration> result = new ArrayList<EmailConfiguration>();

        for (CommanderObjectJsImpl object : response.getChildren("emailConfig")) {
            result.add(new EmailConfigurationImpl(object));
        }

        return result;
    }

    @Override
    void handleResponse(EmailConfigurationListCallback callback, CommanderObjectJsImpl response)
    {
        callback.handleResponse(toList(response));
    }
}
