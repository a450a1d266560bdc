// Part of the stand-in for the build server's client SDK (not available): a parameter panel that renders on demand and follows the presenter lifecycle.
package com.electriccloud.commander.gwt.client.ui;

import com.electriccloud.commander.gwt.client.HasPresenterHandlers;

public interface RenderableParameterPanel extends ParameterPanel, Renderable, HasPresenterHandlers {
}
