/*
 * Combines the platform's renderable parameter panel contract with being a widget.
 */
package garreto.client.ui;

import com.electriccloud.commander.gwt.client.ui.RenderableParameterPanel;
import com.google.gwt.user.client.ui.IsWidget;

public interface RenderableParameterPanelWidget extends RenderableParameterPanel, IsWidget {
}
