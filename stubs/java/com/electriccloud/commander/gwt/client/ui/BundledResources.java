// Part of the stand-in for the build server's client SDK (not available): the SDK's client bundle.
package com.electriccloud.commander.gwt.client.ui;

import com.google.gwt.resources.client.ClientBundle;

public interface BundledResources extends ClientBundle {

    @Source("BundledStyles.css")
    BundledStyles css();
}
