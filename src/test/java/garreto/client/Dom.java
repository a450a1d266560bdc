/*
 * Imitates user input for the tests by building synthetic events with Document's factory methods
 * and dispatching them straight at an element, so widget handlers run as they would for a real
 * click, hover, key press or change. Alongside are lookups by id, tag, attribute and popup style,
 * and a visibility check that combines attachment to the body with the inline display of the
 * element and each of its ancestors.
 */
package garreto.client;

import com.google.gwt.dom.client.*;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

/** What a user's mouse and keyboard do to the page, for the tests. */
public final class Dom {
    public static void click(Element e) {
        // Detail 1 makes it a single click; all coordinates are zero and no modifier key is held.
        e.dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false));
    }

    public static void click(IsWidget w) { click(w.asWidget().getElement()); }

    public static void mouseOver(Element e) {
        // Button 1 is the left button in GWT's NativeEvent constants; the event has no related
        // target.
        e.dispatchEvent(Document.get().createMouseOverEvent(0, 0, 0, 0, 0, false, false, false, false, 1, null));
    }

    public static void mouseOut(Element e) {
        e.dispatchEvent(Document.get().createMouseOutEvent(0, 0, 0, 0, 0, false, false, false, false, 1, null));
    }

    public static void keyDown(Element e, int keyCode) {
        e.dispatchEvent(Document.get().createKeyDownEvent(false, false, false, false, keyCode));
    }

    /** Types or selects a value and fires change. */
    public static void enter(Element e, String value) {
        // The value property, not the attribute, is what the control holds, and the change event
        // that follows lets change and value-change handlers read it.
        e.setPropertyString("value", value);
        e.dispatchEvent(Document.get().createChangeEvent());
    }

    public static Element byId(String id) { return Document.get().getElementById(id); }
    public static String text(IsWidget w) { return w.asWidget().getElement().getInnerText(); }
    public static NodeList<Element> all(IsWidget w, String tag) { return w.asWidget().getElement().getElementsByTagName(tag); }

    /** The first element with the tag and attribute value, or null. */
    public static Element find(IsWidget w, String tag, String attribute, String value) {
        NodeList<Element> list = all(w, tag);
        for (int i = 0; i < list.getLength(); i++) {
            // value must not be null, since it is the receiver of equals.
            if (value.equals(list.getItem(i).getAttribute(attribute))) {
                return list.getItem(i);
            }
        }
        return null;
    }

    /** In the document and not display none. */
    public static boolean shown(Element e) {
        // A detached element counts as hidden, whatever its style says.
        if (!Document.get().getBody().isOrHasChild(e)) {
            return false;
        }
        for (; e != null; e = e.getParentElement()) {
            // Only the inline display is read, so an element hidden by a stylesheet class still
            // counts as shown here.
            if ("none".equals(e.getStyle().getDisplay())) {
                return false;
            }
        }
        return true;
    }

    /** The last shown popup with that style name, or null. */
    public static PopupPanel popup(String style) {
        PopupPanel found = null;
        for (Widget w : RootPanel.get()) {
            // Matching is a substring test on the whole style-name string, and each later match
            // replaces the earlier one, so the last match in RootPanel order wins.
            if (w instanceof PopupPanel && ((PopupPanel) w).isShowing() && w.getStyleName().contains(style)) {
                found = (PopupPanel) w;
            }
        }
        return found;
    }
}
