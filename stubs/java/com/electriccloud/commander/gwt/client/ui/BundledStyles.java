// Part of the stand-in for the build server's client SDK (not available): the SDK's CSS resource.
package com.electriccloud.commander.gwt.client.ui;

import com.google.gwt.resources.client.CssResource;

public interface BundledStyles extends CssResource {

    /** Style of dialog boxes with a legend-like caption. */
    String legendStyle();
}
