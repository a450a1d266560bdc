// Part of the stand-in for the build server's client SDK (not available): a plug-in's entry point and component factory.
package com.electriccloud.commander.gwt.client;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.gwt.client.protocol.CommanderRequestManagerImpl;
import com.electriccloud.commander.gwt.client.ui.UIFactory;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.web.bindery.event.shared.EventBus;
import com.google.web.bindery.event.shared.SimpleEventBus;

/**
 * The entry point of a plug-in module: registers with the host page, and creates a component into a host element
 * each time the host hands it a context.
 *
 * <p>JavaScript contract with the host page ({@code cs_insp} is {@code $wnd.cs_insp}, else {@code $wnd.top.cs_insp}):
 * <ul>
 * <li>{@code onModuleLoad()} calls {@code cs_insp.registerComponentFactory(componentName, create)}, componentName
 * being the last segment of the GWT module name (as for {@code registerPluginController}). Without
 * {@code cs_insp} nothing is registered (a warning goes to the console).</li>
 * <li>The host calls {@code create(context)} once per component instance, with a context object
 * {@code { getUniqueId: function() {...}, getParameter: function(name) {...} }} (getParameter returns a string, or
 * null/undefined when unset). An element whose id is {@code context.getUniqueId()} must be in the page: the component's
 * widget is added to it. An error goes to GWT's uncaught-exception handler, or is thrown
 * to the caller when there is none.</li>
 * <li>When a component is ready (see {@link #handleExtensionPoints}) and the host defines
 * {@code cs_insp.componentReady}, it is called with {@code { getUniqueId(), onBind(), onHide(), onReset(),
 * onReveal(), onUnbind() }}, through which the host drives the component's lifecycle.</li>
 * </ul>
 */
public abstract class ComponentBaseFactory
    implements EntryPoint
{
    private final UIFactory               m_uiFactory;
    private final CommanderRequestManager m_requestManager = new CommanderRequestManagerImpl();
    private final Log                     m_log = new ComponentBase.ConsoleLog();
    private final EventBus                m_eventBus = new SimpleEventBus();

    public ComponentBaseFactory(UIFactory uiFactory)
    {
        m_uiFactory = uiFactory;
        m_eventBus.addHandler(ComponentReadyEventImpl.TYPE, new ComponentReadyEventImpl.Handler()
        {
            public void onComponentReady(ComponentReadyEventImpl event)
            {
                notifyReady(event.getJso());
            }
        });
    }

    /**
     * Creates the component for the host's context object (see the class comment); a {@link ComponentBase}, or a
     * Component that is an {@link IsWidget}.
     */
    public abstract Component createComponent(JavaScriptObject jso);

    public void onModuleLoad()
    {
        String name = GWT.getModuleName();

        if (!register(name.substring(name.lastIndexOf('.') + 1))) {
            m_log.warn("No cs_insp in the host page: component factory " + name + " not registered");
        }
    }

    /** The widget that goes into the host element: by default the component's widget itself. */
    protected Widget createTopPanel(Component comp, Widget w)
    {
        return w;
    }

    /**
     * Lets subclasses add behaviour when a component is created.
     *
     * @return the container, or a widget containing it.
     */
    protected Widget handleExtensionPoints(ComponentContext context, EventBus eventBus, Component comp,
                                           Widget container)
    {
        return container;
    }

    /** Creates the component for the host's context object and adds it to the host element of its unique id. */
    private void createInto(JavaScriptObject jso)
    {
        ComponentContext context = jso.<ComponentContextJsImpl>cast();
        RootPanel host = RootPanel.get(context.getUniqueId());

        if (host == null) {
            throw new IllegalStateException("No element with id '" + context.getUniqueId() + "' in the host page");
        }

        Component comp = createComponent(jso);
        Widget widget;

        if (comp instanceof ComponentBase) {
            ComponentBase base = (ComponentBase) comp;
            base.setUIFactory(m_uiFactory);
            base.setRequestManager(m_requestManager);
            base.setLog(m_log);
            base.setComponentContext(context);
            widget = base.doInit();
        }
        else {
            widget = ((IsWidget) comp).asWidget();
        }
        host.add(handleExtensionPoints(context, m_eventBus, comp, createTopPanel(comp, widget)));
    }

    private native boolean register(String componentName) /*-{
        var insp = $wnd.cs_insp || ($wnd.top && $wnd.top.cs_insp);
        if (!insp) {
            return false;
        }
        var factory = this;
        insp.registerComponentFactory(componentName, $entry(function(context) {
            factory.@com.electriccloud.commander.gwt.client.ComponentBaseFactory::createInto(Lcom/google/gwt/core/client/JavaScriptObject;)(context);
        }));
        return true;
    }-*/;

    private static native void notifyReady(JavaScriptObject lifecycle) /*-{
        var insp = $wnd.cs_insp || ($wnd.top && $wnd.top.cs_insp);
        if (insp && insp.componentReady) {
            insp.componentReady(lifecycle);
        }
    }-*/;
}
