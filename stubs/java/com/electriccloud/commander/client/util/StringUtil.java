// Part of the stand-in for the build server's client SDK (not available): null-safe string helpers.
package com.electriccloud.commander.client.util;

import java.util.Collection;

public final class StringUtil
{
    private StringUtil()
    {
    }

    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static String nullToEmpty(String s)
    {
        return s == null ? "" : s;
    }

    public static String join(Collection<String> strings, String separator)
    {
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (String s : strings) {
            if (!first) {
                sb.append(separator);
            }
            sb.append(s);
            first = false;
        }
        return sb.toString();
    }

    /** Escapes the text for HTML and turns its line breaks into {@code <br/>}. */
    public static String multilineTextToHtml(String text)
    {
        String s = nullToEmpty(text);
        StringBuilder sb = new StringBuilder(s.length());

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '\r':
                    if (i + 1 < s.length() && s.charAt(i + 1) == '\n') {
                        i++;
                    }
                    sb.append("<br/>");
                    break;
                case '\n': sb.append("<br/>"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
