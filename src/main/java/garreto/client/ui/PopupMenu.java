/*
 * Drop-down menu that shows a list of widgets in a popup anchored to an opener widget. The opener
 * sits inside this composite, while the popup holds a focus panel that wraps a vertical panel of
 * styled item and separator slots. When autoOpen is set, hovering the opener or the popup opens
 * the menu; otherwise a click on the opener does. When autoClose is set, mouse-out starts a
 * one-second close timer; otherwise the popup's own auto-hide closes it. m_open tracks the state,
 * so open and close events fire only on real transitions.
 */
package garreto.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasAllMouseHandlers;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.HasCloseHandlers;
import com.google.gwt.event.logical.shared.HasOpenHandlers;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ClassHasNoToStringMethod")
public class PopupMenu
    extends Composite
    implements HasOpenHandlers<PopupMenu>, HasCloseHandlers<PopupMenu>
{

    // Variables
    private SimplePanel m_panel;
    private HasAllMouseHandlers m_menuOpener;
    private boolean m_autoOpen;
    private boolean m_autoClose;
    private Timer m_timer;
    private PopupPanel m_popup;
    private FocusPanel m_popupPanel;
    private VerticalPanel m_menuPanel;
    private boolean m_open;
    /**
     * Holds the items given to addMenuItem but not separators; cleared together with the panel.
     */
    private List<Widget> m_menuItems;
    private final InternalStyles m_styles;

    public PopupMenu(HasAllMouseHandlers menuOpener) {
        this(menuOpener, true, true);
    }

    public PopupMenu(HasAllMouseHandlers menuOpener, boolean autoOpen, boolean autoClose) {
        this(menuOpener, null, null, autoOpen, autoClose);
    }

    /**
     * A non-null popup or focus panel argument is used in place of a newly created one; the
     * popup's auto-hide is still set from autoClose.
     */
    PopupMenu(
        HasAllMouseHandlers menuOpener,
        PopupPanel popup,
        FocusPanel popupPanel,
        boolean autoOpen,
        boolean autoClose)
    {
        m_menuOpener = menuOpener;
        m_autoOpen = autoOpen;
        m_autoClose = autoClose;
        m_open = false;
        m_menuItems = new ArrayList<Widget>();

        m_panel = new SimplePanel();
        initWidget(m_panel);
        // The opener must be a Widget for this cast, and with autoOpen false it must also accept
        // click handlers.
        m_panel.setWidget((Widget) m_menuOpener);

        if (popup == null) {
            // Auto-hide is the inverse of autoClose: when mouse-out closing is off, a click
            // outside the popup hides it instead.
            m_popup = new PopupPanel(!m_autoClose);
        } else {
            m_popup = popup;
            m_popup.setAutoHideEnabled(!m_autoClose);
        }
        m_styles = InternalResources.INSTANCE.css();
        m_popup.addStyleName(m_styles.actionListMenu());
        if (popupPanel == null) {
            m_popupPanel = new FocusPanel();
        } else {
            m_popupPanel = popupPanel;
        }

        m_popup.setWidget(m_popupPanel);
        m_menuPanel = new VerticalPanel();
        m_popupPanel.setWidget(m_menuPanel);

        if (m_autoOpen) {
            MouseOverHandler handler = new MouseOverHandler()
            {
                public void onMouseOver(MouseOverEvent event) {
                    openMenu();
                }
            };

            // Registering on the popup as well keeps the menu open while the pointer moves from
            // opener to items, because entering the popup calls openMenu, which cancels a pending
            // close.
            m_menuOpener.addMouseOverHandler(handler);
            m_popupPanel.addMouseOverHandler(handler);
        } else {
            ((HasClickHandlers) m_menuOpener).addClickHandler(new ClickHandler()
            {

                public void onClick(ClickEvent event) {
                    openMenu();
                }
            });
        }

        if (m_autoClose) {
            MouseOutHandler handler = new MouseOutHandler()
            {
                public void onMouseOut(MouseOutEvent event) {
                    // Example: leaving the opener schedules a close in 1000 ms; if the pointer
                    // reaches the popup within that time and autoOpen is on, the close is
                    // cancelled; otherwise the menu closes after one second.
                    scheduleCloseMenu(1000);
                }
            };

            m_menuOpener.addMouseOutHandler(handler);
            m_popupPanel.addMouseOutHandler(handler);
        } else {
            // Syncs m_open and fires the menu's close event when the popup hides itself.
            m_popup.addCloseHandler(new CloseHandler<PopupPanel>()
            {
                public void onClose(CloseEvent<PopupPanel> event) {
                    closeMenu();
                }
            });
        }

        m_timer = new Timer()
        {
            public void run() {
                closeMenu();
            }
        };
    }


    public HandlerRegistration addCloseHandler(CloseHandler<PopupMenu> handler) {
        return addHandler(handler, CloseEvent.getType());
    }

    public void addMenuItem(Widget item) {
        m_menuItems.add(item);

        SimplePanel panel = new SimplePanel();
        panel.addStyleName(m_styles.actionListMenuItem());
        panel.setWidget(item);
        m_menuPanel.add(panel);
    }

    public void addMenuSeparator() {
        SimplePanel panel = new SimplePanel();
        panel.addStyleName(m_styles.divider());
        m_menuPanel.add(panel);
    }

    public HandlerRegistration addOpenHandler(OpenHandler<PopupMenu> handler) {
        return addHandler(handler, OpenEvent.getType());
    }

    public void clearMenu() {
        m_menuItems.clear();
        m_menuPanel.clear();
    }

    public void closeMenu()
    {
        closeMenu(true);
    }

    /**
     * The prior state is read before clearing, so the event fires only when the menu was open;
     * hide is called either way.
     */
    public void closeMenu(boolean fireEvent) {
        boolean open = m_open;
        m_open = false;
        m_popup.hide();
        if (open && fireEvent) {
            CloseEvent.fire(this, this);
        }
    }

    public void openMenu()
    {
        openMenu(true);
    }

    public void openMenu(boolean fireEvent) {
        // Cancelling first stops a pending close from hiding the popup just shown; showRelativeTo
        // runs on every call, repositioning an already open menu.
        m_timer.cancel();
        m_popup.showRelativeTo((UIObject) m_menuOpener);

        // Fires only on a closed-to-open change, so repeated hovers over an open menu fire
        // nothing.
        if (!m_open && fireEvent) {
            OpenEvent.fire(this, this);
        }

        m_open = true;
    }

    /**
     * Rescheduling replaces any pending close rather than adding a second one.
     */
    public void scheduleCloseMenu(int delayMillis) {
        m_timer.schedule(delayMillis);
    }

    /**
     * Returns the internal list, not a copy; changing it does not change the displayed items.
     */
    public List<Widget> getMenuItems() {
        return m_menuItems;
    }

    public HasAllMouseHandlers getMenuOpener() {
        return m_menuOpener;
    }

    VerticalPanel getMenuPanel() {
        return m_menuPanel;
    }

    SimplePanel getPanel() {
        return m_panel;
    }
    
    /**
     * Same vertical panel as getMenuPanel, exposed publicly as a plain Widget.
     */
    public Widget getPanelThatHousesMenuContents()
    {
        return m_menuPanel;
    }

    PopupPanel getPopup() {
        return m_popup;
    }

    Timer getTimer() {
        return m_timer;
    }

    public boolean isAutoClose() {
        return m_autoClose;
    }

    public boolean isAutoOpen() {
        return m_autoOpen;
    }

    public boolean isOpen() {
        return m_open;
    }

}
