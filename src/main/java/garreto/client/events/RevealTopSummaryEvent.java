/*
 * Carries one presenter widget to the handlers that place it as the top summary content. Firing
 * goes through a HasHandlers source: one form wraps the widget in a new event, the other passes a
 * prebuilt event, and both reach every handler added under TYPE, whose dispatch calls
 * onRevealTopSummary. Handlers read the widget back with getContent. Equality and hashing depend
 * only on content.
 */
package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.gwtplatform.mvp.client.PresenterWidget;

public class RevealTopSummaryEvent
    extends GwtEvent<RevealTopSummaryEvent.RevealTopSummaryHandler>
{
    PresenterWidget<?> content;

    protected RevealTopSummaryEvent() {
    }

    public RevealTopSummaryEvent(PresenterWidget<?> content) {
        this.content = content;
    }

    public static void
    fire(HasHandlers source, PresenterWidget<?> content) {
        RevealTopSummaryEvent eventInstance = new RevealTopSummaryEvent(content);
        source.fireEvent(eventInstance);
    }

    public static void
    fire(HasHandlers source, RevealTopSummaryEvent eventInstance) {
        source.fireEvent(eventInstance);
    }

    public interface HasRevealTopSummaryHandlers
        extends HasHandlers
    {
        HandlerRegistration
        addRevealTopSummaryHandler(RevealTopSummaryHandler handler);
    }

    public interface RevealTopSummaryHandler
        extends EventHandler
    {
        void onRevealTopSummary(RevealTopSummaryEvent event);
    }

    /**
     * One key shared by all instances; a handler must be added with getType for dispatch to reach
     * it, and getAssociatedType returns this same object.
     */
    private static final Type<RevealTopSummaryHandler> TYPE = new Type<RevealTopSummaryHandler>();

    public static Type<RevealTopSummaryHandler> getType() {
        return TYPE;
    }

    @Override
    public Type<RevealTopSummaryHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(RevealTopSummaryHandler handler) {
        handler.onRevealTopSummary(this);
    }

    public PresenterWidget<?>
    getContent() {
        return content;
    }

    @Override
    public boolean
    equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        RevealTopSummaryEvent other = (RevealTopSummaryEvent) obj;

        // Null content equals only null content; otherwise the widget's own equals decides.
        if (content == null) {
            if (other.content != null)
                return false;
        } else if (!content.equals(other.content)) {
            return false;
        }

        return true;
    }

    @Override
    public int
    hashCode() {
        int hashCode = 23;
        // Null content hashes to 23 * 37 + 1 = 852.
        hashCode = (hashCode * 37) + (content == null ? 1 : content.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "RevealTopSummaryEvent[" + content + "]";
    }
}
