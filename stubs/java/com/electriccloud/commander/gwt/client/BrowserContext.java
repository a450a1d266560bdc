// Part of the stand-in for the build server's client SDK (not available): what the host page says about itself.
package com.electriccloud.commander.gwt.client;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.MetaElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * The page hosting the GWT code: its action and context parameters (URL parameters) and its {@code <meta>} tags.
 * Nothing is cached: every call reads the page as it is now.
 */
public class BrowserContext
{
    private static final BrowserContext INSTANCE = new BrowserContext();

    private BrowserContext()
    {
    }

    public static BrowserContext getInstance()
    {
        return INSTANCE;
    }

    /** The page's action (URL parameter "action"), "" when absent. */
    public String getAction()
    {
        String action = getContextParameter("action");
        return action == null ? "" : action;
    }

    /** The value of the page's URL parameter {@code name}, null when absent. */
    public String getContextParameter(String name)
    {
        for (String[] pair : getQueryPairs()) {
            if (URL.decodeQueryString(pair[0]).equals(name)) {
                return URL.decodeQueryString(pair[1]);
            }
        }
        return null;
    }

    /**
     * The page's URL parameters in order, as {name, value} pairs still encoded (decode with
     * {@link URL#decodeQueryString}); the value of a parameter without "=" is "".
     */
    public static List<String[]> getQueryPairs()
    {
        String query = Window.Location.getQueryString();
        List<String[]> pairs = new ArrayList<String[]>();

        if (query.startsWith("?")) {
            query = query.substring(1);
        }
        for (String pair : query.split("&")) {
            if (pair.length() > 0) {
                int eq = pair.indexOf('=');
                pairs.add(new String[] {eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1)});
            }
        }
        return pairs;
    }

    /** The content of the page's {@code <meta name="name">} tag, null when absent. */
    public String getMeta(String name)
    {
        NodeList<MetaElement> metas = Document.get().getElementsByTagName("meta").cast();

        for (int i = 0; i < metas.getLength(); i++) {
            MetaElement meta = metas.getItem(i);
            if (name.equals(meta.getName())) {
                return meta.getContent();
            }
        }
        return null;
    }
}
