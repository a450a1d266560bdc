/*
 * The widget counterpart of the cell renderer. setContent classifies a string with
 * HtmlOrTextString and puts a matching child into a SimplePanel. Markup becomes inline HTML or an
 * error panel, a short line becomes a label, a short paragraph becomes inline HTML, and long text
 * becomes a two-page deck with show and hide anchors. getText returns the text of the content last
 * set, which starts as the empty string.
 */
package garreto.client.ui.impl;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.DeckPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.HtmlOrTextString;
import garreto.client.ui.HtmlOrText;
import garreto.client.ui.InternalMessages;

public class HtmlOrTextImpl implements HtmlOrText {

    private final SimplePanel m_widget;
    private final InternalMessages m_messages;
    private HtmlOrTextString m_value;

    public HtmlOrTextImpl(InternalMessages messages) {
        m_messages = messages;
        // A SimplePanel holds a single child, so each setContent replaces the previous rendering.
        m_widget = new SimplePanel();
        // FIXME: should apply trim here ?
        m_value = new HtmlOrTextString("");
    }

    public Widget asWidget() {
        return m_widget;
    }

    private Widget createFromHtml(HtmlOrTextString h) {
        Widget widget;
        if (h.isSafe()) {
            widget = new InlineHTML(h.getText());
        } else {
            // For rejected markup, the styled error sits above the original text in a Label, which
            // displays it without interpreting it.
            HTML label = new HTML(m_messages.badHtmlError(HtmlOrTextString.SAFE_TAGS_LIST));
            label.setStyleName("error");
            VerticalPanel panel = new VerticalPanel();
            panel.add(label);
            panel.add(new Label(h.getText()));
            widget = panel;
        }
        return widget;
    }

    private Widget createLongTextPanel(HtmlOrTextString h) {
        // Page 0 holds the shortened text with a show link and page 1 the full text with a hide
        // link; the anchors switch pages without rebuilding anything.
        final DeckPanel deckPanel = new DeckPanel();

        FlowPanel shortPanel = new FlowPanel();
        shortPanel.add(new HTML(h.asShortMultiline()));

        Anchor more = new Anchor(m_messages.showFullText());
        more.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                deckPanel.showWidget(1);
            }
        });
        shortPanel.add(more);

        FlowPanel longPanel = new FlowPanel();
        longPanel.add(new HTML(h.asMultiline()));

        Anchor less = new Anchor(m_messages.hideFullText());
        less.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                deckPanel.showWidget(0);
            }
        });
        longPanel.add(less);

        deckPanel.add(shortPanel);
        deckPanel.add(longPanel);
        // Starts collapsed; each setContent builds a new deck, so expansion does not carry over.
        deckPanel.showWidget(0);
        return deckPanel;
    }

    public String getText() {
        return m_value.getText();
    }

    public void setContent(String content) {
        m_value = new HtmlOrTextString(content);
        if (m_value.isHtml()) {
            m_widget.setWidget(createFromHtml(m_value));
        } else if (m_value.isShortLine()) {
            m_widget.setWidget(new InlineLabel(m_value.getText()));
        } else if (m_value.isShortParagraph()) {
            m_widget.setWidget(new InlineHTML(m_value.asMultiline()));
        } else {
            m_widget.setWidget(createLongTextPanel(m_value));
        }
    }

    /**
     * Same as setContent, so text classified as HTML is rendered as markup.
     */
    public void setText(String text) {
        setContent(text);
    }
}
