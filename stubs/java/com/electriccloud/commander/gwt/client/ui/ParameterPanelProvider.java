// Part of the stand-in for the build server's client SDK (not available): marks components that provide a parameter panel.
package com.electriccloud.commander.gwt.client.ui;

public interface ParameterPanelProvider {
}
