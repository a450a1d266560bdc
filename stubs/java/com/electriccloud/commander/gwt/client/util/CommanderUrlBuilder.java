// Part of the stand-in for the build server's client SDK (not available): builds server URLs under one base path.
package com.electriccloud.commander.gwt.client.util;

import com.electriccloud.commander.gwt.client.BrowserContext;
import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A URL of the server: a path and query parameters. Every server URL lives under {@link #getBase()}, the path
 * part of the host page's base URL.
 */
public class CommanderUrlBuilder
{
    private final String m_path;
    private final Map<String, String> m_parameters = new LinkedHashMap<String, String>();

    private CommanderUrlBuilder(String path)
    {
        m_path = path;
    }

    /** The base path of the server's pages, e.g. "/commander/": the path part of the host page's base URL. */
    public static String getBase()
    {
        String url = GWT.getHostPageBaseURL();
        int scheme = url.indexOf("://");

        if (scheme >= 0) {
            int slash = url.indexOf('/', scheme + 3);
            url = slash < 0 ? "/" : url.substring(slash);
        }
        return url;
    }

    /** A URL for a path under the base; a path starting with "/" is used as is. */
    public static CommanderUrlBuilder createUrl(String path)
    {
        return new CommanderUrlBuilder(path.startsWith("/") ? path : getBase() + path);
    }

    /** A URL for a page (or endpoint) of the server's web UI. */
    public static CommanderUrlBuilder createLinkUrl(String page)
    {
        return createUrl(page);
    }

    /** The current page, with its current query parameters. */
    public static CommanderUrlBuilder createRedirectUrl()
    {
        CommanderUrlBuilder builder = new CommanderUrlBuilder(Window.Location.getPath());

        for (String[] pair : BrowserContext.getQueryPairs()) {
            builder.setParameter(URL.decodeQueryString(pair[0]), URL.decodeQueryString(pair[1]));
        }
        return builder;
    }

    public static String decodeURIComponent(String s)
    {
        return URL.decodePathSegment(s);
    }

    /** Sets (or replaces) a query parameter. */
    public CommanderUrlBuilder setParameter(String name, String value)
    {
        m_parameters.put(name, value);
        return this;
    }

    public String buildString()
    {
        StringBuilder sb = new StringBuilder(m_path);
        char separator = '?';

        for (Map.Entry<String, String> entry : m_parameters.entrySet()) {
            sb.append(separator).append(URL.encodeQueryString(entry.getKey())).append('=');
            if (entry.getValue() != null) {
                sb.append(URL.encodeQueryString(entry.getValue()));
            }
            separator = '&';
        }
        return sb.toString();
    }
}
