// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.requests;

import com.electriccloud.commander.gwt.client.util.CommanderUrlBuilder;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;

import java.util.Map;

/**
 * Issues GET requests to a plug-in's CGI script: {@code <base>plugins/<pluginName>/cgi-bin/<scriptName>?params}.
 */
public class CgiRequestProxy
{
    private final String m_pluginName;
    private final String m_scriptName;

    public CgiRequestProxy(String pluginName, String scriptName)
    {
        m_pluginName = pluginName;
        m_scriptName = scriptName;
    }

    /**
     * Sends the params as query arguments; the answer goes to the callback. Returns the request id
     * "cmd={cmd}&method={method}" ("&method=..." only when a method is given).
     */
    public String issueGetRequest(Map<String, String> params, RequestCallback callback)
    {
        CommanderUrlBuilder url = CommanderUrlBuilder.createUrl("plugins/" + m_pluginName + "/cgi-bin/"
                + m_scriptName);

        for (Map.Entry<String, String> param : params.entrySet()) {
            url.setParameter(param.getKey(), param.getValue());
        }

        try {
            new RequestBuilder(RequestBuilder.GET, url.buildString()).sendRequest(null, callback);
        } catch (RequestException e) {
            callback.onError(null, e);
        }

        String method = params.get("method");

        return "cmd=" + params.get("cmd") + (method == null || method.isEmpty() ? "" : "&method=" + method);
    }
}
