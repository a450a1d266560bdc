// Part of the stand-in for the build server's client SDK (not available): "component ready" event.
package com.electriccloud.commander.gwt.client;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.web.bindery.event.shared.EventBus;

/**
 * Says that the component with a unique id is ready, and carries the handlers through which the host drives its
 * lifecycle. {@link ComponentBaseFactory} listens on its bus and hands {@link #getJso()} to the host page.
 */
public class ComponentReadyEventImpl
    extends GwtEvent<ComponentReadyEventImpl.Handler>
    implements HasJso
{
    interface Handler
        extends EventHandler
    {
        void onComponentReady(ComponentReadyEventImpl event);
    }

    static final Type<Handler> TYPE = new Type<Handler>();

    private final String m_uniqueId;
    private final HasPresenterHandlers m_handlers;

    private ComponentReadyEventImpl(String uniqueId, HasPresenterHandlers handlers)
    {
        m_uniqueId = uniqueId;
        m_handlers = handlers;
    }

    public static void fireEvent(EventBus bus, String uniqueId, HasPresenterHandlers handlers)
    {
        bus.fireEvent(new ComponentReadyEventImpl(uniqueId, handlers));
    }

    @Override
    public Type<Handler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler)
    {
        handler.onComponentReady(this);
    }

    /** {@code { getUniqueId(), onBind(), onHide(), onReset(), onReveal(), onUnbind() }} calling the handlers. */
    public native JavaScriptObject getJso() /*-{
        var uniqueId = this.@com.electriccloud.commander.gwt.client.ComponentReadyEventImpl::m_uniqueId;
        var h = this.@com.electriccloud.commander.gwt.client.ComponentReadyEventImpl::m_handlers;
        return {
            getUniqueId: function() { return uniqueId; },
            onBind: $entry(function() { h.@com.electriccloud.commander.gwt.client.HasPresenterHandlers::onBind()(); }),
            onHide: $entry(function() { h.@com.electriccloud.commander.gwt.client.HasPresenterHandlers::onHide()(); }),
            onReset: $entry(function() { h.@com.electriccloud.commander.gwt.client.HasPresenterHandlers::onReset()(); }),
            onReveal: $entry(function() { h.@com.electriccloud.commander.gwt.client.HasPresenterHandlers::onReveal()(); }),
            onUnbind: $entry(function() { h.@com.electriccloud.commander.gwt.client.HasPresenterHandlers::onUnbind()(); })
        };
    }-*/;
}
