package garreto.client;

import com.google.gwt.event.shared.EventHandler;

/**
 * A handler answers by calling setSelectedResources on the event, which reaches the requester's
 * callback.
 */
public interface GetSelectedResourcesEventHandler
    extends EventHandler
{
    //~ Methods -----------------------------------------------------------------------------------------

    /**
     * Called when a component asks for the currently selected resources.
     *
     * @param event The event
     */
    public void onGetSelectedResources(GetSelectedResourcesEvent event);
}
