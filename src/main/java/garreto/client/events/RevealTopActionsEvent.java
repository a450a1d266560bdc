/*
 * Defines a GWT event that carries one presenter widget to whichever handler shows it as the top
 * actions content. A caller either uses the static fire method that wraps a widget in a new event,
 * or builds the event and passes it in; the source then delivers it to each handler added under
 * the shared TYPE, and dispatch calls onRevealTopActions so the handler can read getContent. Two
 * events are equal when their content is equal or both are null.
 */
package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;
import com.gwtplatform.mvp.client.PresenterWidget;

public class RevealTopActionsEvent
    extends GwtEvent<RevealTopActionsEvent.RevealTopActionsHandler>
{
    /**
     * Package-private and possibly null (the protected constructor leaves it unset); equals and
     * hashCode both treat null as a value of its own.
     */
    PresenterWidget<?> content;

    protected RevealTopActionsEvent() {
    }

    public RevealTopActionsEvent(PresenterWidget<?> content) {
        this.content = content;
    }

    public static void
    fire(HasHandlers source, PresenterWidget<?> content) {
        RevealTopActionsEvent eventInstance = new RevealTopActionsEvent(content);
        source.fireEvent(eventInstance);
    }

    public static void
    fire(HasHandlers source, RevealTopActionsEvent eventInstance) {
        source.fireEvent(eventInstance);
    }

    public interface HasRevealTopActionsHandlers
        extends HasHandlers
    {
        HandlerRegistration
        addRevealTopActionsHandler(RevealTopActionsHandler handler);
    }

    public interface RevealTopActionsHandler
        extends EventHandler
    {
        void onRevealTopActions(RevealTopActionsEvent event);
    }

    private static final Type<RevealTopActionsHandler> TYPE = new Type<RevealTopActionsHandler>();

    public static Type<RevealTopActionsHandler> getType() {
        return TYPE;
    }

    @Override
    public Type<RevealTopActionsHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(RevealTopActionsHandler handler) {
        handler.onRevealTopActions(this);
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

        RevealTopActionsEvent other = (RevealTopActionsEvent) obj;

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
        // With null content this gives 23 * 37 + 1 = 852; otherwise the widget's own hashCode
        // takes the place of the 1, matching the content test in equals.
        hashCode = (hashCode * 37) + (content == null ? 1 : content.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        return "RevealTopActionsEvent[" + content + "]";
    }
}
