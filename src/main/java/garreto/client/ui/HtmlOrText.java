package garreto.client.ui;

import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.IsWidget;

/**
 * Proxy for a label to display  either text or HTML.
 */
public interface HtmlOrText extends IsWidget, HasText {

    /**
     * Change the contents of the label to the given string.
     *
     * @param html The string that contains either HTML, or text.
     */
    void setContent(String html);
}
