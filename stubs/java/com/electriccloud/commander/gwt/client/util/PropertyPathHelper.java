// Part of the stand-in for the build server's client SDK (not available): builds property paths.
package com.electriccloud.commander.gwt.client.util;

import java.util.List;

public final class PropertyPathHelper
{
    private PropertyPathHelper()
    {
    }

    /**
     * Joins the tokens with "/"; a token containing "/" is written in brackets instead ("a[b/c]"), so it stays one
     * name. {@code ["", "projects", "P", "credentials", "C"]} gives "/projects/P/credentials/C";
     * {@code ["", "projects", "/plugins/K/project", "credentials", "C"]} gives "/projects[/plugins/K/project]/credentials/C".
     */
    public static String propertyPathifyTokens(List<String> tokens)
    {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < tokens.size(); i++) {
            String token = tokens.get(i) == null ? "" : tokens.get(i);

            if (token.indexOf('/') >= 0) {
                sb.append('[').append(token).append(']');
            }
            else {
                sb.append(i > 0 ? "/" : "").append(token);
            }
        }
        return sb.toString();
    }
}
