// Part of the stand-in for the build server's client SDK (not available): null-safe string helpers.
package com.electriccloud.commander.client.util;

import com.electriccloud.commander.client.responses.CommanderError;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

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
        return String.join(separator, strings);
    }

    /** The error as "code: message", followed by " (details)" when it has details. */
    public static String formatError(CommanderError error)
    {
        String message = error.getCode() + ": " + error.getMessage();

        return isEmpty(error.getDetails()) ? message : message + " (" + error.getDetails() + ")";
    }

    /** Escapes the text for HTML and turns its line breaks into {@code <br/>}. */
    public static String multilineTextToHtml(String text)
    {
        return SafeHtmlUtils.htmlEscape(nullToEmpty(text)).replaceAll("\r\n|\r|\n", "<br/>");
    }
}
