// Part of the stand-in for the build server's client SDK (not available): something that builds its UI on demand.
package com.electriccloud.commander.gwt.client.ui;

public interface Renderable {

    void render();
}
