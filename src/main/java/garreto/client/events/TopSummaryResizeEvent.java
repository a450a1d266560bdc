/*
 * Carries no data: firing it only makes each handler added under TYPE run onTopSummaryResize. The
 * static fire methods either create a fresh event or forward a given one through a HasHandlers
 * source.
 */
package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;

public class
TopSummaryResizeEvent
    extends GwtEvent<TopSummaryResizeEvent.TopSummaryResizeHandler>
{
    public static void
    fire(HasHandlers source) {
        // A new instance per call, so handlers never share an event object fired through this
        // overload.
        TopSummaryResizeEvent eventInstance = new TopSummaryResizeEvent();
        source.fireEvent(eventInstance);
    }

    public static void
    fire(HasHandlers source, TopSummaryResizeEvent eventInstance) {
        source.fireEvent(eventInstance);
    }

    public interface HasTopSummaryResizeHandlers
        extends HasHandlers
    {
        HandlerRegistration
        addTopSummaryResizeHandler(TopSummaryResizeHandler handler);
    }

    public interface TopSummaryResizeHandler
        extends EventHandler
    {
        void onTopSummaryResize(TopSummaryResizeEvent event);
    }

    private static final Type<TopSummaryResizeHandler> TYPE = new Type<TopSummaryResizeHandler>();

    public static Type<TopSummaryResizeHandler> getType() {
        return TYPE;
    }

    @Override
    public Type<TopSummaryResizeHandler>
    getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void
    dispatch(TopSummaryResizeHandler handler) {
        handler.onTopSummaryResize(this);
    }

    /**
     * Equality and the hash are left to the superclass, since the event has no fields of its own
     * to compare.
     */
    @Override
    public boolean
    equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int
    hashCode() {
        return super.hashCode();
    }

    @Override
    public String
    toString() {
        // The empty brackets keep the same format as the other events' field lists, which here has
        // nothing in it.
        return "TopSummaryResizeEvent[]";
    }
}
