package garreto.client.ui;

import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.IsWidget;

/**
 * A clickable link with an optional icon and text.
 */
public interface LinkTable
        extends IsWidget, HasClickHandlers, HasText {

    /**
     * Add the given style name.
     */
    void addStyleName(String styleName);

    /**
     * Set the given style name.
     */
    void setStyleName(String joinedStyleNames);

    /**
     * Replace the icon.
     */
    void updateIcon(ImageResource icon);

    /**
     * The link URL.
     */
    String getHref();

    /**
     * Set the link URL.
     */
    void setHref(String href);

    /**
     * Show or hide the link.
     */
    void setVisible(boolean visible);
}
