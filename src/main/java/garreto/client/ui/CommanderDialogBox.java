package garreto.client.ui;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.InsertPanel;
import com.google.gwt.user.client.ui.Panel;

import org.jetbrains.annotations.Nullable;

/**
 * A modal dialog box of the internal look. Escape and the close mark in the
 * caption cancel the dialog through {@link #doCancel()}, which hides it unless a
 * subclass does more. {@link #addFocusBoundaries(Panel, FocusWidget, FocusWidget)}
 * keeps the Tab key inside the dialog.
 */
public class CommanderDialogBox extends DialogBox {

    protected static final InternalResources RESOURCES = InternalResources.INSTANCE;

    private static final String CLOSE_MARK = "\u00D7";
    private static final String CLOSE_TITLE = "Close";

    private final Element m_closeElement;

    @Nullable
    private FocusWidget m_firstFocus;

    public CommanderDialogBox() {
        super(false, true);
        RESOURCES.css().ensureInjected();

        m_closeElement = Document.get().createSpanElement();
        m_closeElement.setInnerText(CLOSE_MARK);
        m_closeElement.setTitle(CLOSE_TITLE);
        m_closeElement.getStyle().setFloat(Style.Float.RIGHT);
        m_closeElement.getStyle().setCursor(Style.Cursor.POINTER);
        m_closeElement.getStyle().setPaddingLeft(8, Style.Unit.PX);
        getCellElement(0, 1).insertFirst(m_closeElement);

        addDomHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                EventTarget target = event.getNativeEvent().getEventTarget();
                if (Element.is(target) && m_closeElement.isOrHasChild(Element.as(target))) {
                    event.preventDefault();
                    doCancel();
                }
            }
        }, ClickEvent.getType());
    }

    /**
     * Called when the user cancels the dialog with Escape or the close mark.
     * Hides the dialog.
     */
    protected void doCancel() {
        hide();
    }

    /**
     * Keeps keyboard focus within the dialog: tabbing past the last widget
     * moves to the first, and tabbing back before the first moves to the
     * last. Hidden focusable guards are put at both ends of the body, so call
     * this once the body holds its widgets. The first widget gets the focus
     * when the dialog is shown.
     *
     * @param body  the panel holding the dialog's widgets
     * @param first the first widget that takes focus
     * @param last  the last widget that takes focus
     */
    public void addFocusBoundaries(Panel body, final FocusWidget first, final FocusWidget last) {
        m_firstFocus = first;

        FocusPanel headGuard = createFocusGuard(last);
        FocusPanel tailGuard = createFocusGuard(first);

        if (body instanceof InsertPanel) {
            ((InsertPanel) body).insert(headGuard, 0);
        }
        body.add(tailGuard);
    }

    @Override
    public void show() {
        super.show();

        final FocusWidget first = m_firstFocus;
        if (first != null) {
            Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                public void execute() {
                    if (isShowing() && first.isEnabled()) {
                        first.setFocus(true);
                    }
                }
            });
        }
    }

    @Override
    protected void onPreviewNativeEvent(Event.NativePreviewEvent event) {
        super.onPreviewNativeEvent(event);

        if (!event.isCanceled()
                && event.getTypeInt() == Event.ONKEYDOWN
                && event.getNativeEvent().getKeyCode() == KeyCodes.KEY_ESCAPE) {
            event.cancel();
            event.getNativeEvent().preventDefault();
            doCancel();
        }
    }

    /**
     * Creates a hidden focusable element that passes the focus it receives on to the target.
     */
    private FocusPanel createFocusGuard(final FocusWidget target) {
        FocusPanel guard = new FocusPanel();
        guard.setStyleName(RESOURCES.css().hiddenFocusGuard());
        guard.setTabIndex(0);
        guard.addFocusHandler(new FocusHandler() {
            public void onFocus(FocusEvent event) {
                target.setFocus(true);
            }
        });
        return guard;
    }
}
