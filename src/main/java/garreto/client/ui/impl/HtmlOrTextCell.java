/*
 * Renders a cell string in one of four ways, depending on how HtmlOrTextString classifies it: as
 * HTML, as escaped text, as multiline text, or as shortened text with a toggle link. A click on
 * that link flips an expanded flag stored under the cell's key and re-renders the cell in place.
 * Expanded state is kept per key in m_expandedMap for as long as the cell object exists.
 */
package garreto.client.ui.impl;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import garreto.client.HtmlOrTextString;
import garreto.client.ui.InternalMessages;

import java.util.HashMap;
import java.util.Map;

public class HtmlOrTextCell extends AbstractCell<String> {

    public interface MyTemplates extends SafeHtmlTemplates {
        /**
         * The original string fills a String slot, which the template escapes, so rejected markup
         * appears as plain text below the error.
         */
        @Template("<div class=\"error\">{0}</div><div>{1}</div>")
        SafeHtml badHtmlMessage(SafeHtml errorMessage, String text);

        /**
         * The __t attribute marks this anchor as the toggle link that onBrowserEvent looks for.
         */
        @Template("<div>{0}</div><a __t=\"1\" href=\"javascript:;\">{1}</a>")
        SafeHtml messageWithLink(SafeHtml text, String linkText);
    }

    private static final MyTemplates TEMPLATES = GWT.create(MyTemplates.class);

    private final InternalMessages m_messages;
    /**
     * A key with no entry counts as collapsed.
     */
    private final Map<Object, Boolean> m_expandedMap = new HashMap<Object, Boolean>();

    public HtmlOrTextCell(InternalMessages messages) {
        // Subscribes to click events only, so no other browser events reach onBrowserEvent.
        super("click");
        m_messages = messages;
    }

    @Override
    public void onBrowserEvent(final Cell.Context context, Element parent, final String value, NativeEvent event,
                               final ValueUpdater<String> stringValueUpdater) {

        EventTarget eventTarget = event.getEventTarget();
        if (Element.is(eventTarget)) {
            Element e = eventTarget.cast();
            // Only an anchor with __t="1" toggles; any other click inside the cell goes straight
            // to the superclass.
            if (e.hasTagName("A")) {
                String t = e.getAttribute("__t");
                if ("1".equals(t)) {
                    toggleExpanded(context.getKey());
                    SafeHtmlBuilder sb = new SafeHtmlBuilder();
                    render(context, value, sb);
                    // Rewrites the cell's markup directly instead of passing through the value
                    // updater.
                    parent.setInnerHTML(sb.toSafeHtml().asString());
                }
            }
        }
        super.onBrowserEvent(context, parent, value, event, stringValueUpdater);
    }

    /**
     * Order matters: HTML is checked first, then a short line, then a short paragraph, and last
     * long text. Long text gets a show or hide link depending on the key's expanded flag.
     */
    public void render(Cell.Context context, String value, SafeHtmlBuilder sb) {
        HtmlOrTextString h = new HtmlOrTextString(value);
        if (h.isHtml()) {
            if (h.isSafe()) {
                // Inserted without escaping because isSafe accepted the markup.
                sb.append(SafeHtmlUtils.fromTrustedString(h.getText()));
            } else {
                sb.append(TEMPLATES.badHtmlMessage(m_messages.badHtmlError(HtmlOrTextString.SAFE_TAGS_LIST), value));
            }
        } else if (h.isShortLine()) {
            sb.appendEscaped(h.getText());
        } else if (h.isShortParagraph()) {
            sb.append(SafeHtmlUtils.fromTrustedString(h.asMultiline()));
        } else {
            if (isExpanded(context.getKey())) {
                sb.append(TEMPLATES.messageWithLink(
                        SafeHtmlUtils.fromTrustedString(h.asMultiline()),
                        m_messages.hideFullText()));
            } else {
                sb.append(TEMPLATES.messageWithLink(
                        SafeHtmlUtils.fromTrustedString(h.asShortMultiline()),
                        m_messages.showFullText()));
            }
        }
    }

    private void toggleExpanded(Object key) {
        m_expandedMap.put(key, !isExpanded(key));
    }

    private boolean isExpanded(Object key) {
        Boolean expanded = m_expandedMap.get(key);
        // Treats a missing entry as false.
        return expanded != null && expanded;
    }
}
