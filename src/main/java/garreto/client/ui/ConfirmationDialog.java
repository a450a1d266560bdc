/*
 * Builds a two-row dialog with a message label above a right-aligned OK and Cancel panel, but does
 * not show it. OK goes through doOK, which asks the optional callback whether to hide. Cancel
 * hides without telling the callback. The getters expose the label, panel and buttons so callers
 * can restyle them or add controls.
 */
package garreto.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;

import org.jetbrains.annotations.Nullable;

public class ConfirmationDialog extends DialogBox {
    private static final String CONFIRM_BUTTON_TEXT = "OK";
    private static final String CANCEL_BUTTON_TEXT = "Cancel";

    /**
     * May be null, in which case doOK hides the dialog on every OK click.
     */
    private final ConfirmationDialogCallback m_callback;
    private final Label m_messageLabel;
    private final HorizontalPanel m_buttonsPanel;
    private final Button m_okButton;
    private final Button m_cancelButton;

    public ConfirmationDialog(String title, String message,
                              @Nullable ConfirmationDialogCallback callback) {
        m_callback = callback;

        // Modal, so events outside the dialog are ignored while it is open.
        setModal(true);
        setText(title);

        InternalStyles styles = InternalResources.INSTANCE.css();
        addStyleName(styles.confirmationDialog());
        // Row 0 holds the message and row 1 holds the button panel.
        HTMLTable grid = new Grid(2, 1);
        setWidget(grid);

        m_messageLabel = new Label(message);
        m_messageLabel.addStyleName(styles.message());
        grid.setWidget(0, 0, m_messageLabel);
        m_buttonsPanel = new HorizontalPanel();
        m_buttonsPanel.addStyleName(styles.buttonContainer());
        grid.setWidget(1, 0, m_buttonsPanel);
        grid.getCellFormatter().setHorizontalAlignment(
                1, 0, HasHorizontalAlignment.ALIGN_RIGHT);

        m_okButton = new Button(CONFIRM_BUTTON_TEXT, new ClickHandler() {
            public void onClick(ClickEvent event) {
                doOK();
            }
        });
        m_buttonsPanel.add(m_okButton);

        m_cancelButton = new Button(CANCEL_BUTTON_TEXT, new ClickHandler() {
            public void onClick(ClickEvent event) {
                doCancel();
            }
        });
        m_buttonsPanel.add(m_cancelButton);
    }

    /**
     * Public so callers can close the dialog the same way the Cancel button does.
     */
    public void doCancel() {
        hide();
    }

    /**
     * A null callback short-circuits to hide. Otherwise, onOK returning false keeps the dialog
     * open.
     */
    public void doOK() {
        if (m_callback == null || m_callback.onOK()) {
            hide();
        }
    }

    /**
     * Buttons added here appear after Cancel, because a HorizontalPanel lays out its children left
     * to right.
     */
    public HorizontalPanel getButtonsPanel() {
        return m_buttonsPanel;
    }

    public Button getCancelButton() {
        return m_cancelButton;
    }

    public Label getMessageLabel() {
        return m_messageLabel;
    }

    public Button getOkButton() {
        return m_okButton;
    }

    public interface ConfirmationDialogCallback {
        /**
         * @return false to prevent hiding the dialog
         */
        boolean onOK();
    }
}
