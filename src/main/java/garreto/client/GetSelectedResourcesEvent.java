package garreto.client;

import com.electriccloud.commander.gwt.client.GlobalEventFactory;
import com.electriccloud.commander.gwt.client.GlobalEventType;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.web.bindery.event.shared.Event;

import org.jetbrains.annotations.NotNull;

/**
 * The GetSelectedResourcesEvent allows a component to fire an event to ask for the currently selected Resource
 * results.
 */
public interface GetSelectedResourcesEvent
{
    //~ Static fields/initializers ----------------------------------------------------------------------

    public static final GlobalEventType<GetSelectedResourcesEventHandler>
        TYPE = new GlobalEventType<GetSelectedResourcesEventHandler>(
            "getSelectedResourcesEvent",
            new GlobalEventFactory()
            {

                @NotNull
                public Event<?> toLocalEvent(@NotNull
                JavaScriptObject jso)
                {
                    // Rebuilds a local event from the JavaScript object. The cast assumes that
                    // object has getUniqueId and setSelectedResources functions.
                    return new GetSelectedResourcesEventImpl((GetSelectedResourcesEvent) jso.cast());
                }
            });

    //~ Methods -----------------------------------------------------------------------------------------

    /**
     * Convenience method to get this object as a handler for setting the selected resources.
     *
     * @return This object cast as a SelectedResourcesHandler
     */
    public SelectedResourcesHandler asSelectedResourcesHandler();

    /**
     * Returns the unique id of the component that fired the event.
     * @return The unique id of the component that fired the event.
     */
    public String getUniqueId();
}
