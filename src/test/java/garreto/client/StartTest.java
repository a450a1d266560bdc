package garreto.client;

import com.electriccloud.commander.gwt.client.ComponentContext;
import com.electriccloud.commander.gwt.client.ComponentContextJsImpl;
import com.electriccloud.commander.gwt.client.protocol.CommanderRequestManagerImpl;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Timer;
import com.gwtplatform.mvp.client.DelayedBindRegistry;

import garreto.client.events.PageHeadingEvent;
import garreto.client.gin.CommanderGinjector;
import garreto.client.presenter.TopLayoutPresenter;
import garreto.client.ui.impl.InternalUIFactoryImpl;

import java.util.ArrayList;
import java.util.List;

/** The GWTP start and the plug-in controller with the host page (jobs J1, J4). */
public class StartTest extends GarretoTestCase {
    private CommanderGinjector ginjector;
    private JavaScriptObject host;
    private final List<ComponentContext> inits = new ArrayList<ComponentContext>();

    /** As GarretoEntryPoint does, and a listener of the init event the host's call fires. */
    @Override protected void gwtSetUp() {
        ginjector = GWT.create(CommanderGinjector.class);
        // Bind before anything asks the ginjector for a presenter, as the entry point does.
        DelayedBindRegistry.bind(ginjector);
        // Records the context of every init event, whoever fires it.
        ginjector.getEventBus().addHandler(CommanderInitEvent.TYPE, inits::add);
    }

    @Override protected void gwtTearDown() {
        // Undo what host() and setModuleBase changed, so the next test sees the real alert, no
        // cs_insp and the real module URL.
        super.gwtTearDown();
        unhost(host);
        setModuleBase(null);
    }

    /** J4 and issue 5: the ginjector's bindings; the init event reveals the layout, which shows the page heading. */
    public void testInitRevealsLayout() {
        assertTrue(ginjector.getLog() instanceof LoggerLog);
        assertTrue(ginjector.getRequestManager() instanceof CommanderRequestManagerImpl);
        assertTrue(ginjector.getInternalUIFactory() instanceof InternalUIFactoryImpl);
        // The controller is a single instance: two lookups give the same object.
        assertSame(ginjector.getComponentController(), ginjector.getComponentController());
        assertNotNull(ginjector.getTopPresenter().get());
        TopLayoutPresenter layout = ginjector.getTopLayoutPresenter().get();
        assertSame(layout, ginjector.getTopLayoutPresenter().get());
        // The layout stays hidden until an init event arrives.
        assertFalse(layout.isVisible());

        EventBus bus = ginjector.getEventBus();
        bus.fireEvent(new CommanderInitEvent(context("startDiv")));
        assertTrue(layout.isVisible());
        assertTrue(layout.getView().asWidget().isAttached());
        PageHeadingEvent.fire(bus, "Deploy", "");
        assertEquals("Deploy", layout.getView().getTitle().getText());
    }

    /**
     * J1 and issue 5: served under plugins/key-version/, the controller registers with the host's cs_insp, which
     * gives it its doc link and starts it: CommanderInitEvent with the host's context.
     */
    public void testRegistersWithHost() {
        // The module URL carries plugins/EC-Deploy-2.1/, from which the controller takes key
        // "EC-Deploy" and version "2.1".
        setModuleBase(GWT.getHostPageBaseURL() + "plugins/EC-Deploy-2.1/" + GWT.getModuleName() + "/");
        ComponentControllerImpl controller = ginjector.getComponentController();
        // Reset at once: the assertions below show the controller kept what it read when it was
        // created.
        setModuleBase(null);
        // Zero retries: the host accepts the first registration and starts the controller.
        host = host(0);
        controller.onModuleLoad();
        // Exactly one registration, with key EC-Deploy and component name JUnit, and no alert.
        assertEquals("EC-Deploy JUnit ", calls(host));
        assertEquals("", alerts(host));
        assertEquals("2.1", controller.getPluginVersion());
        // Project path from key and version: "/plugins/" + "EC-Deploy-2.1" + "/project".
        assertEquals("/plugins/EC-Deploy-2.1/project", controller.getPluginProjectPath());

        assertEquals("help/EC-Deploy", controller.getHelpLink());
        controller.setHelpLink("help/other.html");
        assertEquals("help/other.html", controller.getHelpLink());

        assertEquals(1, inits.size());
        assertEquals("hostDiv", inits.get(0).getUniqueId());
        JavaScriptObject context = (ComponentContextJsImpl) inits.get(0);
        assertEquals("Default", ComponentControllerImpl.getParameter(context, "projectName"));
        assertNull(ComponentControllerImpl.getParameter(context, "procedureName"));
        assertNull(ComponentControllerImpl.getParameter(null, "projectName"));
    }

    /** Rules of J1: without plugins/key-version/ in the module URL the user is alerted; a host answering 1 is asked again. */
    public void testUndefinedPluginAndRetry() {
        // The host answers 1 to the first registration and accepts the second.
        host = host(1);
        final ComponentControllerImpl controller = ginjector.getComponentController();
        controller.onModuleLoad();
        assertTrue(alerts(host).contains("pluginKey and componentName must be defined"));
        // No plugins/key-version/ in the module URL, so there is no key.
        assertTrue(controller.getPluginKey() == null || controller.getPluginKey().isEmpty());
        // Only the first attempt so far; the retry is asynchronous.
        assertEquals(1, count(host));
        assertTrue(inits.isEmpty());
        delayTestFinish(5000);
        // Within 500 ms the retry must have registered and the init event must have fired once.
        new Timer() {
            @Override public void run() {
                assertEquals(2, count(host));
                assertEquals(1, inits.size());
                finishTest();
            }
        }.schedule(500);
    }

    /** The module URL GWT.getModuleBaseURL() reports (null: the real one). */
    private static native void setModuleBase(String url) /*-{
        var key = "__gwtDevModeHook:" + @com.google.gwt.core.client.GWT::getModuleName()() + ":moduleBase";
        if (url) {
            $wnd[key] = url;
        } else {
            delete $wnd[key];
        }
    }-*/;

    /**
     * A stand-in host page: its cs_insp records registrations and answers 1 the first `retries` times; then it adds
     * the doc link functions and calls runCommanderInit("hostDiv", context) as the host does. Alerts are recorded.
     */
    private static native JavaScriptObject host(int retries) /*-{
        var host = { calls: "", alerts: "", alert: $wnd.alert, n: 0 };
        $wnd.alert = function(msg) { host.alerts += msg; };
        $wnd.cs_insp = {
            registerPluginController: function(key, name, controller) {
                host.calls += key + " " + name + " ";
                if (++host.n <= retries) {
                    return 1;
                }
                var link = "help/" + key;
                controller.get__docLink = function() { return link; };
                controller.set__docLink = function(l) { link = l; };
                controller.runCommanderInit("hostDiv", {
                    getUniqueId: function() { return "hostDiv"; },
                    getParameter: function(name) { return name == "projectName" ? "Default" : "__EC_REALLY_NULL"; }
                });
                return 0;
            }
        };
        return host;
    }-*/;

    /**
     * Restores the alert host() replaced; host is null when a test never installed one, but
     * cs_insp is removed either way.
     */
    private static native void unhost(JavaScriptObject host) /*-{
        if (host) {
            $wnd.alert = host.alert;
        }
        delete $wnd.cs_insp;
    }-*/;

    private static native String calls(JavaScriptObject host) /*-{
        return host.calls;
    }-*/;

    private static native int count(JavaScriptObject host) /*-{
        return host.n;
    }-*/;

    private static native String alerts(JavaScriptObject host) /*-{
        return host.alerts;
    }-*/;
}
