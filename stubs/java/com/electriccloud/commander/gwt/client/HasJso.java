// Part of the stand-in for the build server's client SDK (not available): objects with a JavaScript form.
package com.electriccloud.commander.gwt.client;

import com.google.gwt.core.client.JavaScriptObject;

public interface HasJso
{
    /** The JavaScript form of this object, for the host page or another module. */
    JavaScriptObject getJso();
}
