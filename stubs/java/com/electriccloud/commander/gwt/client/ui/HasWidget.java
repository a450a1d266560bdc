// Part of the stand-in for the build server's client SDK (not available): an object that is or wraps a widget.
package com.electriccloud.commander.gwt.client.ui;

import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

public interface HasWidget extends IsWidget {

    Widget getWidget();
}
