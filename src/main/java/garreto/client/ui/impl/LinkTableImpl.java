/*
 * Shows a link as two anchors, an optional icon and a text, bound from a UiBinder template, that
 * share one href and one list of click handlers. Clicking either anchor runs every registered
 * handler in the order it was added.
 */
package garreto.client.ui.impl;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.ui.InternalResources;
import garreto.client.ui.LinkTable;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class LinkTableImpl
        extends Composite
        implements LinkTable
{
    /**
     * Created by the first constructor call and shared by all instances after that.
     */
    private static Binder s_binder = null;

    protected final Collection<ClickHandler> m_clickHandlers = new ArrayList<>();
    @UiField
    protected Anchor m_iconAnchor;
    @UiField
    protected Anchor m_textAnchor;

    @UiField
    protected InternalResources m_resources;

    public LinkTableImpl()
    {
        if (s_binder == null) {
            s_binder = GWT.create(Binder.class);
        }

        initWidget(s_binder.createAndBindUi(this));
    }

    //
    // ClickHandlers
    //

    public HandlerRegistration addClickHandler(final ClickHandler handler)
    {
        // A handler added twice runs twice per click; each removeHandler call removes one
        // occurrence.
        m_clickHandlers.add(handler);
        
        return new HandlerRegistration()
        {
            public void removeHandler()
            {
                m_clickHandlers.remove(handler);
            }
        };
    }

    public void updateIcon(@Nullable ImageResource icon)
    {
        // A null icon sets the icon anchor to empty HTML, leaving only the text visible.
        m_iconAnchor.setHTML(icon == null ? SafeHtmlUtils.fromString("") : AbstractImagePrototype.create(icon).getSafeHtml());
    }

    @SuppressWarnings("NullableProblems")
    @UiHandler({"m_textAnchor", "m_iconAnchor"})
    protected void onClick(ClickEvent event)
    {
        // Loops over a copy, so a handler that adds or removes handlers during dispatch does not
        // break the loop with a ConcurrentModificationException. Such changes take effect on the
        // next click.
        for (ClickHandler clickHandler : new ArrayList<>(m_clickHandlers)) {
            clickHandler.onClick(event);
        }
    }

    //
    // Text and Link
    //

    public String getHref()
    {
        // Reads the text anchor only; setHref keeps the icon anchor's href equal to it.
        return m_textAnchor.getHref();
    }

    public String getText()
    {
        return m_textAnchor.getText();
    }

    public void setHref(String url)
    {
        m_textAnchor.setHref(url);
        m_iconAnchor.setHref(url);
    }

    public void setText(String text)
    {
        m_textAnchor.setText(text);
    }

    public interface Binder
            extends UiBinder<Widget, LinkTableImpl>
    {
    }

    /**
     * CSS class names for the icon and text parts of the link.
     */
    public interface Style
            extends CssResource
    {
        String linkTableIcon();

        String linkTableText();
    }
}
