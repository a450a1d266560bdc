// Part of the stand-in for the build server's client SDK (not available): overlay of the host's context object.
package com.electriccloud.commander.gwt.client;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * Overlay of the context object the host page hands to a component: {@code { getUniqueId(), getParameter(name) }}.
 */
public final class ComponentContextJsImpl
    extends JavaScriptObject
    implements ComponentContext
{
    protected ComponentContextJsImpl()
    {
    }

    public native String getUniqueId() /*-{
        return this.getUniqueId();
    }-*/;
}
