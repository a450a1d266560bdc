package garreto.client;

import com.electriccloud.commander.gwt.client.ComponentContextJsImpl;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Base of the library's tests: all run on one module, the library plus the server stand-in's servlets.
 * What a test adds to the page, its waits, log listeners and page URL are undone in tear-down, and open popups hidden;
 * a subclass with its own tear-down calls super.gwtTearDown().
 */
public abstract class GarretoTestCase
    extends GWTTestCase
{
    /**
     * Undo actions run in the order they were added, all of them in tear-down.
     */
    private final List<Runnable> m_undo = new ArrayList<Runnable>();
    private String m_href;

    @Override
    public String getModuleName()
    {
        return "garreto.GarretoTest";
    }

    @Override
    protected void gwtTearDown()
    {
        for (Runnable undo : m_undo) {
            undo.run();
        }
        m_undo.clear();
        // Popups are collected first because hiding one removes it from the root panel being
        // iterated.
        List<PopupPanel> popups = new ArrayList<PopupPanel>();
        for (Widget w : RootPanel.get()) {
            if (w instanceof PopupPanel) {
                popups.add((PopupPanel) w);
            }
        }
        for (PopupPanel p : popups) {
            p.hide();
        }
        // Restores the URL the page had before the test's first page() call.
        if (m_href != null) {
            replaceState(m_href);
            m_href = null;
        }
    }

    /** Adds the widget to the page until tear-down. */
    protected <W extends IsWidget> W add(final W w)
    {
        RootPanel.get().add(w);
        // Removes the widget from wherever it sits by then.
        m_undo.add(() -> w.asWidget().removeFromParent());
        return w;
    }

    /** Appends the element, with that id, to parent until tear-down. */
    protected <E extends Element> E add(Element parent, E e, String id)
    {
        e.setId(id);
        parent.appendChild(e);
        m_undo.add(e::removeFromParent);
        return e;
    }

    /** Runs {@code then} once {@code ready} holds, polling until tear-down (the test has called delayTestFinish). */
    protected void when(final BooleanSupplier ready, final Runnable then)
    {
        Timer wait = new Timer() {
            @Override
            public void run()
            {
                if (ready.getAsBoolean()) {
                    then.run();
                } else {
                    // Polls every 50 ms with no limit of its own; the test's delayTestFinish
                    // timeout ends a wait that never holds.
                    schedule(50);
                }
            }
        };
        // Cancelling in tear-down stops a wait that is still polling when the test ends.
        m_undo.add(wait::cancel);
        wait.schedule(50);
    }

    /** What is logged to the logger until tear-down, each record as "LEVEL message". */
    protected List<String> logged(final Logger logger)
    {
        final List<String> records = new ArrayList<String>();
        final Handler handler = new Handler() {
            @Override
            public void publish(LogRecord r)
            {
                // For example "WARNING careful" for a warning.
                records.add(r.getLevel().getName() + " " + r.getMessage());
            }

            @Override
            public void flush()
            {
            }

            @Override
            public void close()
            {
            }
        };
        logger.addHandler(handler);
        m_undo.add(() -> logger.removeHandler(handler));
        return records;
    }

    /** Puts the page at <moduleBase>page?query (the stand-in's page servlet) until tear-down. */
    protected void page(String query)
    {
        // Only the first call keeps the URL, so several page() calls still restore the original.
        if (m_href == null) {
            m_href = Window.Location.getHref();
        }
        // replaceState changes the URL without loading a page or adding a history entry.
        replaceState(GWT.getModuleBaseURL() + "page?" + query);
    }

    private static native void replaceState(String url) /*-{
        $wnd.history.replaceState(null, "", url);
    }-*/;

    /** A host's component context for the element with that id. */
    protected static native ComponentContextJsImpl context(String id) /*-{
        return { getUniqueId: function() { return id; }, getParameter: function(name) { return null; } };
    }-*/;
}
