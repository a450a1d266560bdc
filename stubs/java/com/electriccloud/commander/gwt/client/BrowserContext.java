// Part of the stand-in for the build server's client SDK (not available): what the host page says about itself.
package com.electriccloud.commander.gwt.client;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.MetaElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;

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
        String query = Window.Location.getQueryString();

        if (query.startsWith("?")) {
            query = query.substring(1);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URL.decodeQueryString(eq < 0 ? pair : pair.substring(0, eq));
            if (pair.length() > 0 && key.equals(name)) {
                return eq < 0 ? "" : URL.decodeQueryString(pair.substring(eq + 1));
            }
        }
        return null;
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
