/*
 * Click handler that calls center() on the DialogBox given at construction each time the widget it
 * is added to is clicked.
 */
package garreto.client;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.DialogBox;

public class DialogClickHandler
        implements ClickHandler
{

    private DialogBox m_dialog;

    public DialogClickHandler(DialogBox dialog)
    {
        m_dialog = dialog;
    }

    public void onClick(ClickEvent event)
    {
        // The position was already set, so refresh it.
        m_dialog.center();
    }
}
