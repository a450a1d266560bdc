/*
 * Renderable parameter panel that can be cleared and configured with custom editor arguments.
 */
package garreto.client.ui;

import java.util.Map;

public interface DefaultParameterPanel extends RenderableParameterPanelWidget{

    void clear();

    void setCustomEditorsArguments(Map<String, String> arguments);

    void setRemoveExistingActuals(boolean removeExistingActuals);
}
