// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol.xml;

import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.client.requests.FindObjectsFilter;
import com.electriccloud.commander.gwt.client.protocol.AbstractCommanderRequest;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import java.util.Map;

/**
 * Writes one request as {@code <request requestId="ID"><API><argument>value</argument>...</API></request>}.
 */
public class RequestSerializerImpl
{
    /** Ids given to requests that have none. */
    private static int s_lastRequestId;

    public RequestSerializerImpl()
    {
    }

    public String serialize(CommanderRequest<?> request)
    {
        AbstractCommanderRequest<?, ?> commanderRequest = (AbstractCommanderRequest<?, ?>) request;
        String requestId = commanderRequest.getRequestId();
        String api = commanderRequest.getApiName();

        if (requestId == null) {
            requestId = String.valueOf(++s_lastRequestId);
        }

        StringBuilder xml = new StringBuilder("<request requestId=\"" + SafeHtmlUtils.htmlEscape(requestId) + "\"><"
            + api + ">");

        for (Map.Entry<String, String> argument : commanderRequest.getArguments().entrySet()) {
            xml.append("<").append(argument.getKey()).append(">")
               .append(SafeHtmlUtils.htmlEscape(argument.getValue()))
               .append("</").append(argument.getKey()).append(">");
        }

        for (FindObjectsFilter filter : commanderRequest.getFilters()) {
            xml.append(filter);
        }

        return xml.append("</").append(api).append("></request>").toString();
    }
}
