/*
 * Connects a GWT plugin component to the hosting page and turns the page's init call into a
 * CommanderInitEvent. The constructor derives the plugin name, key, version, project path and
 * component name from the module base URL and the module name. onModuleLoad then registers this
 * object with the page's cs_insp object, retrying every 100 ms while registration returns 1. The
 * page later calls runCommanderInit on this object, which fires the event on the injected bus. The
 * help link is read and written through functions the page attaches to this same object.
 */
package garreto.client;

import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ComponentContext;
import com.electriccloud.commander.gwt.client.ComponentContextJsImpl;
import com.electriccloud.commander.gwt.client.util.CommanderUrlBuilder;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.inject.Inject;

public class ComponentControllerImpl
        implements ComponentController
{
    //~ Static fields/initializers strings --------------------------------------------------------------

    private static final String
                                PLUGINS = "plugins/";                   //$NON-NLS-1$
    /**
     * _getParameter returns this text for a falsy parameter value and getParameter maps it back to
     * null, so a parameter whose real value is exactly this text also reads as null.
     */
    private static final String
                                NULL_MAGIC_STRING = "__EC_REALLY_NULL"; //$NON-NLS-1$

    //~ Instance fields ---------------------------------------------------------------------------------

    private final String m_componentName;
    private final String m_pluginName;
    private final String m_pluginKey;
    private final String m_pluginVersion;
    private final String m_pluginProjectPath;
    private final EventBus m_eventBus;

    //~ Constructors ------------------------------------------------------------------------------------

    @Inject
    ComponentControllerImpl(EventBus eventBus)
    {
        m_eventBus = eventBus;

        // The plugin folder name is cut from the module base URL as the segment between the base
        // plus "plugins/" prefix and the next slash, then URI-decoded, so a URL of prefix +
        // "a-b-c/…" gives "a-b-c".
        String pluginName = GWT.getModuleBaseURL();
        String componentName = null;
        String pluginKey = null;
        String pluginVersion = null;
        String pluginProjectPath = null;
        // Any exception here is swallowed, so each field keeps what was assigned before the
        // failure: pluginName may still hold the raw URL or the undecoded segment, and the later
        // values stay null.
        try {
            String prefix = CommanderUrlBuilder.getBase() + PLUGINS;
            int start = pluginName.indexOf(prefix) + prefix.length();
            int end = pluginName.indexOf('/', start);

            pluginName = pluginName.substring(start, end);
            pluginName = CommanderUrlBuilder.decodeURIComponent(pluginName);

            // Key and version are split at the last hyphen: "a-b-c" gives key "a-b" and version
            // "c", and the project path becomes "/plugins/a-b-c/project".
            int pos = pluginName.lastIndexOf('-');
            pluginKey = pluginName.substring(0, pos);
            pluginVersion = pluginName.substring(pos + 1);

            // Only the last dotted part of the module name is kept, so "x.y.Comp" becomes "Comp".
            componentName = GWT.getModuleName();
            componentName = componentName.substring(componentName.lastIndexOf('.') + 1);
            pluginProjectPath = "/" + PLUGINS + pluginName + "/project";
        }
        catch (Exception e) {
            //Do nothing, on purpose.
        }

        m_pluginName = pluginName;
        m_componentName = componentName;
        m_pluginKey = pluginKey;
        m_pluginVersion = pluginVersion;
        m_pluginProjectPath = pluginProjectPath;

        _breakIFrame();
    }

    //~ Methods -----------------------------------------------------------------------------------------

    protected final native void _breakIFrame() /*-{
    }-*/;

    /**
     * An empty key or component name raises an alert, but registration is still attempted with
     * those values.
     */
    void onModuleLoad() {
        // Check for required values...
        if (StringUtil.isEmpty(m_pluginKey) || StringUtil.isEmpty(m_componentName)) {
            Window.alert("GWT plugin not fully defined, pluginKey and componentName must be defined");
        }
        registerPluginController(m_pluginKey, m_componentName);
    }

    /**
     * Returns nullValue when the JavaScript value is falsy, such as undefined or null.
     */
    private static native String _getParameter(JavaScriptObject jso, String parameterName, String nullValue) /*-{
        var x = jso.getParameter(parameterName);
        return x ? x : nullValue;
    }-*/;

    // Call the top frame to register the specified class with all the info registered. If the static
    // controller class isn't yet registered, return 1 to indicate this. The page gets this object: it
    // calls its runCommanderInit(divId, context) and gives it get__docLink()/set__docLink(link).
    private native int _registerPluginController(String pluginKey, String componentName) /*-{
        var cl = $wnd.cs_insp ? $wnd : $wnd.top;
        var inspectorUI = cl.cs_insp;
        var self = this;
        this.runCommanderInit = $entry(function(divId, jso) {
            self.@garreto.client.ComponentControllerImpl::runCommanderInit(Ljava/lang/String;Lcom/google/gwt/core/client/JavaScriptObject;)(divId, jso);
        });

        var result = inspectorUI.registerPluginController(pluginKey, componentName, this);

        return result;
    }-*/;

    // Register controller...
    private void registerPluginController(final String pluginKey, final String componentName)
    {
        // Any result other than 1 ends registration. A result of 1 schedules another attempt 100
        // ms later, and there is no cap on how often this repeats.
        int rc = _registerPluginController(pluginKey, componentName);
        if (rc == 1) {
            // If we need to perform some retries, then retry on a delay...
            Timer t = new Timer() {
                public void run()
                {
                    // Re-enters registerPluginController, which schedules the next retry itself if
                    // the page still returns 1.
                    registerPluginController(pluginKey, componentName);
                }
            };

            t.schedule(100);
        }
    }

    // Invoked from JavaScript with the component context object.
    private void runCommanderInit(String divId, JavaScriptObject jso)
    {
        // cast() gives the page's context object the ComponentContextJsImpl overlay type so it can
        // be used as a ComponentContext.
        ComponentContext context = (ComponentContextJsImpl) jso.cast();
        runCommanderInit(divId, context);
    }

    private void runCommanderInit(String divId, ComponentContext context)
    {
        // Each handler registered on this bus under CommanderInitEvent.TYPE receives the context.
        m_eventBus.fireEvent(new CommanderInitEvent(context));
    }

    public String getComponentName()
    {
        return m_componentName;
    }

    /**
     * Calls get__docLink on this object, which exists only after the page has attached it to the
     * registered controller.
     */
    public native String getHelpLink() /*-{
        return this.get__docLink();
    }-*/;

    public static String getParameter(JavaScriptObject jso, String parameterName)
    {
        if (jso == null) {
            return null;
        }
        // A falsy JavaScript value comes back as NULL_MAGIC_STRING and is turned into null here.
        String returnValue = _getParameter(jso, parameterName, NULL_MAGIC_STRING);
        if (NULL_MAGIC_STRING.equals(returnValue)) {
            returnValue = null;
        }
        return returnValue;
    }

    public String getPluginKey()
    {
        return m_pluginKey;
    }

    public String getPluginName()
    {
        return m_pluginName;
    }

    public String getPluginProjectPath()
    {
        return m_pluginProjectPath;
    }

    public String getPluginVersion()
    {
        return m_pluginVersion;
    }

    /**
     * Forwards to set__docLink on this object, with the same precondition as getHelpLink.
     */
    public native void setHelpLink(String helpLink) /*-{
        this.set__docLink(helpLink);
    }-*/;
}
