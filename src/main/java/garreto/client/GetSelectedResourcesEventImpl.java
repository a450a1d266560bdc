/*
 * Local GWT form of GetSelectedResourcesEvent. It carries the requesting component's unique id and
 * the handler that should receive the answer. A handler of the event replies by calling
 * setSelectedResources on it, which forwards to the stored callback. Events that arrive as
 * JavaScript objects are wrapped through the one-argument constructor. getJso goes the other way,
 * building a JavaScript object with the same id and callback.
 */
package garreto.client;

import com.electriccloud.commander.client.domain.Resource;
import com.electriccloud.commander.gwt.client.HasJso;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.shared.GwtEvent;
import com.google.web.bindery.event.shared.EventBus;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class GetSelectedResourcesEventImpl
        extends GwtEvent<GetSelectedResourcesEventHandler>
        implements HasJso, GetSelectedResourcesEvent, SelectedResourcesHandler
{
    //~ Instance fields ---------------------------------------------------------------------------------

    private final SelectedResourcesHandler m_callback;
    private final String m_uniqueId;

    //~ Constructors ------------------------------------------------------------------------------------

    protected GetSelectedResourcesEventImpl(@NotNull GetSelectedResourcesEvent toWrap)
    {
        // Copies the id and reply handler out of the given event, for example a
        // GetSelectedResourcesEventJsImpl, so later replies reach that object's own
        // setSelectedResources.
        this(toWrap.getUniqueId(), toWrap.asSelectedResourcesHandler());
    }

    protected GetSelectedResourcesEventImpl(String uniqueId, SelectedResourcesHandler callback)
    {
        m_uniqueId = uniqueId;
        m_callback = callback;
    }

    //~ Methods -----------------------------------------------------------------------------------------

    @NotNull
    public SelectedResourcesHandler asSelectedResourcesHandler()
    {
        // Returns this rather than m_callback, so replies pass through setSelectedResources below.
        return this;
    }

    @Override
    protected void dispatch(GetSelectedResourcesEventHandler handler)
    {
        handler.onGetSelectedResources(this);
    }

    @NotNull
    @Override
    public GwtEvent.Type<GetSelectedResourcesEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    public JavaScriptObject getJso()
    {
        // Builds a new JavaScript object on each call. Its setSelectedResources converts the
        // JavaScript array back into Resources and calls m_callback.
        return GetSelectedResourcesEventJsImpl.createGetSelectedResourcesEvent(m_uniqueId, m_callback);
    }

    public String getUniqueId()
    {
        return m_uniqueId;
    }

    public void setSelectedResources(Collection<Resource> resources)
    {
        m_callback.setSelectedResources(resources);
    }

    /**
     * Fire the selected resources event with the specified callback.
     *
     * @param bus      The event bus to use.
     * @param uniqueId The unique id of the component
     * @param callback The handler of the resources.
     */
    public static void fireEvent(
            @NotNull final EventBus bus,
            final String uniqueId,
            final SelectedResourcesHandler callback)
    {
        bus.fireEvent(new GetSelectedResourcesEventImpl(uniqueId, callback));
    }
}
