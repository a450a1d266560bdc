package garreto.client.ui;

import com.google.gwt.user.client.ui.ProvidesResize;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A panel holding one widget that passes resizes on to it. The child keeps
 * its natural size, so its height can be measured to size the panel, for
 * example in a layout panel slot.
 */
public class ResizablePanel extends SimplePanel
        implements RequiresResize, ProvidesResize {

    /**
     * Passes the resize on to the child when it needs to know.
     */
    @Override
    public void onResize() {
        Widget child = getWidget();
        if (child instanceof RequiresResize) {
            ((RequiresResize) child).onResize();
        }
    }
}
