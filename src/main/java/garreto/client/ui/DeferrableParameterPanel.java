/*
 * Parameter panel that can be switched into or out of deferrable mode.
 */
package garreto.client.ui;

import com.electriccloud.commander.gwt.client.ui.ParameterPanel;

public interface DeferrableParameterPanel extends ParameterPanel {
    void setDeferrable(boolean deferrable);
}
