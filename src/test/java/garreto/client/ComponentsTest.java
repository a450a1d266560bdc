package garreto.client;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.Resource;
import com.electriccloud.commander.client.domain.impl.ResourceImpl;
import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.client.requests.SetPropertyRequest;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.gwt.client.Component;
import com.electriccloud.commander.gwt.client.ComponentContext;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;
import com.electriccloud.commander.gwt.client.ui.impl.UIFactoryImpl;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsonUtils;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.google.web.bindery.event.shared.SimpleEventBus;
import com.gwtplatform.mvp.client.Presenter;
import com.gwtplatform.mvp.client.View;
import com.gwtplatform.mvp.client.ViewImpl;
import com.gwtplatform.mvp.client.proxy.Proxy;
import com.gwtplatform.mvp.client.proxy.ProxyImpl;

import garreto.client.ui.InternalResources;
import garreto.client.ui.impl.InternalUIFactoryImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The component base and factories, the wizard bridge, the selected-resources event (jobs J2, J3, J5, J6). */
public class ComponentsTest extends GarretoTestCase {
    /**
     * Lifecycle calls and event ids in order, each followed by a space; tests compare the whole
     * string.
     */
    private final StringBuilder log = new StringBuilder();
    private JavaScriptObject host;

    /** A plug-in's component: a label naming its host element. */
    class Part extends InternalComponentBase {
        /**
         * The label names the context id, so "part partDiv" shows both that the component was made
         * and which host element it went into.
         */
        @Override public Widget doInit() { return new Label("part " + getUniqueId()); }
    }

    /** A plug-in's component that is a GWTP presenter; logs what the host drives. */
    class Shown extends Presenter<View, Proxy<Shown>> implements Component {
        Shown() { super(new SimpleEventBus(), label("shown"), new ProxyImpl<Shown>()); }

        @Override public void onBind() { log.append("bind "); }
        @Override public void onHide() { log.append("hide "); }
        @Override public void onReset() { log.append("reset "); }
        @Override public void onUnbind() { log.append("unbind "); }
        @Override protected void revealInParent() { log.append("reveal "); }
        /**
         * These return null because only the lifecycle calls driven by the host are exercised.
         */
        public ComponentContext getComponentContext() { return null; }
        public CommanderRequestManager getRequestManager() { return null; }
        public Log getLog() { return null; }
        public CommanderErrorHandler getCommanderErrorHandler() { return null; }
    }

    /** A wizard tab: a label, a "Next" navigation widget, its requests and validation error. */
    class Tab extends WizardSubpanel {
        final Label m_next = new Label("Next");
        List<CommanderRequest<?>> m_requests;
        /**
         * An empty string means valid, and blur and validate both read it.
         */
        String m_error = "";

        @Override public Widget doInit() { return new Label("tab " + getUniqueId()); }
        @Override public Widget getNavigationWidget() { return m_next; }
        @Override public List<CommanderRequest<?>> getRequests() { return m_requests; }
        /**
         * Returns true only when there is no validation error; otherwise the wizard stays on the
         * tab.
         */
        public boolean blur() { log.append("blur "); return m_error.isEmpty(); }
        public void focus() { log.append("focus "); }
        public String validate() { return m_error; }
    }

    private static View label(final String text) {
        return new ViewImpl() {
            {
                initWidget(new Label(text));
            }
        };
    }

    @Override protected void gwtTearDown() {
        // The host object is removed after the base tear-down, so the next test starts without
        // $wnd.cs_insp.
        super.gwtTearDown();
        unhost();
    }

    /** J2: the component gives out its InternalUIFactory with the library's css injected, and refuses a plain one. */
    public void testInternalComponentBase() {
        // A one-element array lets the anonymous subclass count the calls.
        final int[] resources = {0};
        InternalUIFactoryImpl factory = new InternalUIFactoryImpl() {
            @Override public InternalResources getInternalResources() {
                resources[0]++;
                return super.getInternalResources();
            }
        };
        Part part = new Part();
        part.setUIFactory(factory);
        assertSame(factory, part.getUIFactory());
        // setUIFactory asks for the resources exactly once.
        assertEquals(1, resources[0]);
        // false because setUIFactory has already injected the css.
        assertFalse(factory.getInternalResources().css().ensureInjected());
        try {
            part.setUIFactory(new UIFactoryImpl());
            fail("a plain UIFactory was taken");
        } catch (IllegalArgumentException e) {
            // A refused factory leaves the earlier one in place.
            assertSame(factory, part.getUIFactory());
        }
    }

    /**
     * J3: registered with the host, the factory puts each component into the host element of its context; a
     * presenter is announced ready and the host drives it (onReveal reveals it), a plain component is not announced.
     */
    public void testInternalComponentFactory() {
        // The host object must exist before onModuleLoad, which registers the factory with
        // $wnd.cs_insp.
        host = host();
        new InternalComponentBaseFactory() {
            @Override public Component createComponent(JavaScriptObject jso) {
                // The context's "kind" parameter picks a presenter or a plain component.
                return "presenter".equals(ComponentControllerImpl.getParameter(jso, "kind")) ? new Shown() : new Part();
            }
        }.onModuleLoad();
        assertEquals("JUnit", registered(host));
        // The element is created before create, since the component goes into the element named by
        // the context id.
        Element part = element("partDiv");
        create(host, "partDiv", "part");
        assertEquals("part partDiv", part.getInnerText());
        // A plain component is not announced ready.
        assertEquals(0, readyCount(host));

        Element shown = element("shownDiv");
        create(host, "shownDiv", "presenter");
        assertEquals("shown", shown.getInnerText());
        assertEquals(1, readyCount(host));
        assertEquals("shownDiv", lifecycle(host, "getUniqueId"));
        // The host's onReveal ends in revealInParent, which is logged as "reveal".
        for (String call : new String[] {"onBind", "onReveal", "onReset", "onHide", "onUnbind"}) {
            lifecycle(host, call);
        }
        assertEquals("bind reveal reset hide unbind ", log.toString());
    }

    /**
     * J5: the factory puts the tab and its navigation widget into the host's elements, publishes it as
     * window[divId] for the wizard, and focuses it as the active tab; its bridge reaches the wizard's functions.
     */
    public void testWizardSubpanel() {
        host = host();
        final Tab[] tabs = new Tab[1];
        new WizardSubpanelFactory() {
            @Override public Component createComponent(JavaScriptObject jso) {
                return tabs[0] = new Tab();
            }
        }.onModuleLoad();
        // Both elements and the wizard's window property must exist before create. The tab goes
        // into "tab1", its navigation widget into "button_tab1", and assigning window["tab1"]
        // hands it the wizard's functions.
        Element content = element("tab1");
        Element buttons = element("button_tab1");
        wizard("tab1");
        create(host, "tab1", null);
        Tab tab = tabs[0];
        assertEquals("tab tab1", content.getInnerText());
        assertEquals("Next", buttons.getInnerText());

        tab.saveGlobalString("target", "prod");
        assertEquals("prod", tab.loadGlobalString("target"));
        // The test wizard answers an unknown key with its marker string, which the bridge turns
        // into null.
        assertNull(tab.loadGlobalString("missing"));
        tab.activateTabById("tab2");
        assertEquals("tab2", tab.getActiveTabId());
        assertEquals("Tab tab2", tab.getTabNameById("tab2"));

        SetPropertyRequest request = tab.getRequestManager().getRequestFactory().createSetPropertyRequest();
        // "a<b" checks that values are XML-escaped; the request id differs per request, hence the
        // pattern.
        request.setPropertyName("/projects/Default/target").setValue("a<b");
        tab.m_requests = Collections.<CommanderRequest<?>>singletonList(request);
        assertTrue(tab.getAllRequests(), tab.getAllRequests().matches("<requests><request requestId=\"[^\"]+\">"
                + "<setProperty><propertyName>/projects/Default/target</propertyName><value>a&lt;b</value>"
                + "</setProperty></request></requests>"));
        tab.m_error = "Target is required";
        assertEquals("Target is required", tab.validateAll());
        // With an error present, blur refuses to leave the tab.
        assertFalse(blur("tab1"));

        // The active tab is focused after create returns, so the check waits 200 ms within a 5 s
        // limit.
        delayTestFinish(5000);
        new Timer() {
            @Override public void run() {
                assertTrue(log.toString(), log.toString().contains("focus "));
                finishTest();
            }
        }.schedule(200);
    }

    /** Rules of J5: without the wizard's functions the bridge throws; no requests serialise as "". */
    public void testWizardSubpanelWithoutWizard() {
        Tab tab = new Tab();
        // Setting the context alone publishes the tab as window["tab9"], which the blur call below
        // relies on.
        tab.setComponentContext(context("tab9"));
        // m_requests is null here, and that serialises as "".
        assertEquals("", tab.getRequestsString());
        try {
            tab.getActiveTabId();
            fail("no wizard, yet an active tab");
        } catch (JavaScriptException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("unresolved getActiveTabId()"));
        }
        // With no error, blur answers true and is logged once.
        assertTrue(blur("tab9"));
        assertEquals("blur ", log.toString());
    }

    /**
     * J6: a component asks for the selected resources and a receiver answers; the same across modules, where the
     * asker's event goes as its JS form and the receiver's module wraps it back.
     */
    public void testGetSelectedResources() {
        SimpleEventBus bus = new SimpleEventBus();
        bus.addHandler(GetSelectedResourcesEvent.TYPE, event -> {
            log.append(event.getUniqueId()).append(" ");
            event.asSelectedResourcesHandler().setSelectedResources(Arrays.asList(resource("agent1"), resource("agent2")));
        });
        final List<String> names = new ArrayList<String>();
        SelectedResourcesHandler asker = resources -> {
            for (Resource r : resources) {
                names.add(((ResourceImpl) r).getCommanderObject().get("resourceName"));
            }
        };
        // Within one module the asker's handler is called directly.
        GetSelectedResourcesEventImpl.fireEvent(bus, "grid1", asker);
        assertEquals("[agent1, agent2]", names.toString());

        names.clear();
        // Across modules only the JS form of the event travels, and the receiver wraps it in a new
        // event.
        JavaScriptObject jso = new GetSelectedResourcesEventImpl("grid2", asker).getJso();
        bus.fireEvent(new GetSelectedResourcesEventImpl(jso.<GetSelectedResourcesEventJsImpl>cast()));
        assertEquals("[agent1, agent2]", names.toString());
        assertEquals("grid1 grid2 ", log.toString());
    }

    private static Resource resource(String name) {
        // The name goes into the JSON text unescaped, so it must not contain quotes or
        // backslashes.
        return new ResourceImpl(JsonUtils.<CommanderObjectJsImpl>safeEval("{\"resourceName\":\"" + name + "\"}"));
    }

    /** A host element with this id. */
    private Element element(String id) {
        // Added through add, so it is removed in tear-down.
        return add(Document.get().getBody(), Document.get().createDivElement(), id);
    }

    /** A stand-in host page: its cs_insp keeps the registered factory and the components announced ready. */
    private static native JavaScriptObject host() /*-{
        var host = { ready: [] };
        $wnd.cs_insp = {
            registerComponentFactory: function(name, create) { host.name = name; host.create = create; },
            componentReady: function(component) { host.ready.push(component); }
        };
        return host;
    }-*/;

    private static native void unhost() /*-{
        delete $wnd.cs_insp;
    }-*/;

    private static native String registered(JavaScriptObject host) /*-{
        return host.name;
    }-*/;

    /** The host hands the factory a context for its element: getParameter("kind") is the kind. */
    private static native void create(JavaScriptObject host, String id, String kind) /*-{
        host.create({ getUniqueId: function() { return id; },
                      getParameter: function(name) { return name == "kind" ? kind : null; } });
    }-*/;

    private static native int readyCount(JavaScriptObject host) /*-{
        return host.ready.length;
    }-*/;

    /** The host calls a lifecycle function of the last component announced ready. */
    private static native String lifecycle(JavaScriptObject host, String call) /*-{
        var result = host.ready[host.ready.length - 1][call]();
        return result == null ? null : String(result);
    }-*/;

    /** The host's wizard, as example.html: the tab published as window[id] gets the wizard's functions. */
    private static native void wizard(String id) /*-{
        var wizard = { active: id, strings: {} };
        var panel;
        Object.defineProperty($wnd, id, {
            configurable: true,
            get: function() { return panel; },
            set: function(p) {
                panel = p;
                p.activateTabById = function(tab) { wizard.active = tab; };
                p.getActiveTabId = function() { return wizard.active; };
                p.getTabNameById = function(tab) { return "Tab " + tab; };
                p.loadGlobalString = function(k) { return k in wizard.strings ? wizard.strings[k] : "__EC_REALLY_NULL"; };
                p.saveGlobalString = function(k, v) { wizard.strings[k] = v; };
                p.validateAll = function() { return $wnd[id].validate() || null; };
                p.getAllRequests = function() { return $wnd[id].getRequestsString(); };
            }
        });
    }-*/;

    /** The wizard calls blur() of the tab published as window[id]. */
    private static native boolean blur(String id) /*-{
        return $wnd[id].blur();
    }-*/;
}
