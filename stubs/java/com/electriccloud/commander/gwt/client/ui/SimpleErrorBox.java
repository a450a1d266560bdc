// Part of the stand-in for the build server's client SDK (not available): one error shown in an ErrorPanel.
package com.electriccloud.commander.gwt.client.ui;

public interface SimpleErrorBox {

    String getErrorMessage();
}
