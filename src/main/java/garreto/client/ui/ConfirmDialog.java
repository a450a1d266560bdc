/*
 * Builds a glass-backed dialog with a body panel, two divider labels and one row of buttons, shows
 * it right away, and routes button clicks to a ConfirmDialogCallback. Both constructors inject the
 * bundled stylesheet, fill the body panel and then call initializeDialog. initializeDialog wires
 * the first button to onOK and the last to onCancel, lays out the grid, and calls show and center.
 * After construction, setBody and setMessage swap the body content, and setEnabled toggles every
 * button in m_buttons.
 */
package garreto.client.ui;

import com.electriccloud.commander.gwt.client.ui.BundledResources;
import com.electriccloud.commander.gwt.client.ui.BundledStyles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDialog extends CommanderDialogBox {
    public static final String COLUMNED_SECTION_DIVIDER = "columnedSection_divider";
    static final BundledResources BUNDLED_RESOURCES = GWT.create(BundledResources.class);
    /**
     * Set once in initializeDialog and read by both click handlers and by doCancel.
     */
    private ConfirmDialogCallback m_callback;
    private final SimplePanel m_body = new SimplePanel();
    /**
     * This is the same list the caller passed in, not a copy, so setEnabled also reaches any
     * buttons added to that list later.
     */
    private List<Button> m_buttons;
    private InternalStyles m_styles = RESOURCES.css();
    private BundledStyles m_bundledStyles;

    /**
     * Supplies the standard pair in a fixed order, so OK is first and gets the onOK handler, and
     * Cancel is last and gets the onCancel handler.
     */
    public ConfirmDialog(String title, String message, ConfirmDialogCallback cb) {
        BUNDLED_RESOURCES.css().ensureInjected();
        m_bundledStyles = BUNDLED_RESOURCES.css();
        ArrayList<Button> buttons = new ArrayList<Button>();
        Button okButton = new Button("OK");
        Button cancelButton = new Button("Cancel");
        buttons.add(okButton);
        buttons.add(cancelButton);

        m_body.setWidget(new Label(message));
        initializeDialog(title,cb,buttons);
    }

    public ConfirmDialog(String title, Widget body,
                         ConfirmDialogCallback callback,
                         ArrayList<Button> buttons) {
        // The stylesheet must be injected and m_bundledStyles set before initializeDialog runs,
        // because it reads legendStyle from them.
        BUNDLED_RESOURCES.css().ensureInjected();
        m_bundledStyles = BUNDLED_RESOURCES.css();
        m_body.setWidget(body);
        initializeDialog(title,callback,buttons);
    }

    /**
     * Notifies the callback before the base class closes the dialog, the same order the last
     * button's handler uses.
     */
    @Override
    protected void doCancel() {
        m_callback.onCancel();
        super.doCancel();
    }

    /**
     * The list must not be empty, since get(0) and get(size - 1) would throw
     * IndexOutOfBoundsException.
     */
    private void initializeDialog(String title,
                                  ConfirmDialogCallback callback, ArrayList<Button> buttons) {
        m_buttons = buttons;
        m_callback = callback;
        setText(title);
        addStyleName(m_bundledStyles.legendStyle());

        VerticalPanel dialogBody = new VerticalPanel();
        dialogBody.add(m_body);
        Label divider = new Label();
        divider.setStyleName(COLUMNED_SECTION_DIVIDER);
        dialogBody.add(divider);

        // With a single button the OK handler is skipped, so that button only cancels. With three
        // or more buttons, the middle ones get no handler here.
        if(buttons.size()>1){
            buttons.get(0).addClickHandler(new ClickHandler() {
                public void onClick(ClickEvent event) {
                    if (m_callback.onOK()) {
                        hide();
                    }
                }
            });
        }
        buttons.get(buttons.size()-1).addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                m_callback.onCancel();
                hide();
            }
        });

        // One row with one column per button, in list order; for example, OK and Cancel give a 1
        // by 2 grid.
        Grid buttonsGrid = new Grid(1, buttons.size());
        for (int x = 0; x < buttons.size(); x++) {
            buttonsGrid.setWidget(0, x, buttons.get(x));
        }

        Label buttonsDivider = new Label();
        buttonsGrid.asWidget().addStyleName(m_styles.buttonAlign());
        buttonsDivider.setStyleName(COLUMNED_SECTION_DIVIDER);
        dialogBody.add(buttonsDivider);
        dialogBody.add(buttonsGrid);
        addFocusBoundaries(dialogBody, buttons.get(0), buttons.get(buttons.size()-1));
        setWidget(dialogBody);

        // This runs from both constructors, so creating a ConfirmDialog displays it at once.
        setGlassEnabled(true);
        show();
        center();
    }

    public void setBody(Widget body){
        m_body.setWidget(body);
    }

    /**
     * Applies to every button in the caller's list, including middle buttons that have no handler.
     */
    public void setEnabled(boolean enabled){
        for(Button button : m_buttons){
            button.setEnabled(enabled);
        }
        // The dialog always has at least one button, so focus the first.
        m_buttons.get(0).setFocus(true);
    }

    /**
     * Replaces any body widget, including one passed to the widget constructor, with a plain
     * Label.
     */
    public void setMessage(String text){
        m_body.setWidget(new Label(text));
    }


    public interface ConfirmDialogCallback {

        /**
         * @return false to prevent hiding the dialog
         */
        boolean onOK();

        void onCancel();
    }
}
