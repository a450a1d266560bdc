// Part of the stand-in for the build server's client SDK (not available): connects a parameter panel with the page.
package com.electriccloud.commander.gwt.client.ui;

public interface ParameterPanelProcessor {

    void register(ParameterPanel parameterPanel);
}
