package garreto.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registry keyed by div id. Registering the same id again replaces the earlier component.
 */
public class WizardPanelEventsRegistry {
    public static Map<String, WizardPanelEvents> s_instances = new HashMap<String, WizardPanelEvents>();

    public static void registerComponent(String divId, WizardPanelEvents component) {
        s_instances.put(divId, component);
        // Must follow the put, because the native code fetches the component through getComponent.
        // It sets window[divId] with blur, focus, validate, getRequestsString and
        // handleRequestsErrors, each wrapped in $entry.
        _registerComponent(divId);
    }

    /**
     * Stored for Java lookup only; nothing is attached to the page's window.
     */
    public static void registerWrappedComponent(String divId, WizardPanelEvents component) {
        s_instances.put(divId, component);
    }

    // Exposes the registered component to the page's JavaScript
    protected static native void _registerComponent(String divId) /*-{
        var component = @garreto.client.WizardPanelEventsRegistry::getComponent(Ljava/lang/String;)(divId);
        component.blur = $entry(function() {
            return component.@garreto.client.WizardPanelEvents::blur()();
        });
        component.focus = $entry(function() {
            component.@garreto.client.WizardPanelEvents::focus()();
        });
        component.validate = $entry(function() {
            return component.@garreto.client.WizardPanelEvents::validate()();
        });
        component.getRequestsString = $entry(function() {
            return component.@garreto.client.WizardPanelEvents::getRequestsString()();
        });
        component.handleRequestsErrors = $entry(function() {
            component.@garreto.client.WizardPanelEvents::handleRequestsErrors()();
        });
        $wnd[divId] = component;
    }-*/;

    /**
     * Returns null for an id that was never registered.
     */
    public static WizardPanelEvents getComponent(String divId) {
        return s_instances.get(divId);
    }
}
