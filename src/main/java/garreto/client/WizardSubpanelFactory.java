/*
 * Extends the base factory's top-panel creation for wizard steps. When the component is a
 * WizardSubpanel, its navigation widget, if it has one, is added to a page element whose id is
 * built from the component's unique id. If the wizard reports this component's id as the active
 * tab, focus is requested through a deferred callback.
 */
package garreto.client;

import com.electriccloud.commander.gwt.client.Component;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import org.jetbrains.annotations.NotNull;

public abstract class WizardSubpanelFactory extends InternalComponentBaseFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Widget createTopPanel(@NotNull final Component comp, Widget w) {
        Widget topPanel = super.createTopPanel(comp, w);

        // Check specific features for Wizard Components
        if (comp instanceof WizardSubpanel) {
            final WizardSubpanel component = (WizardSubpanel) comp;
            // Add navigation widget
            Widget navigationWidget = component.getNavigationWidget();
            if (navigationWidget != null) {
                // The element id is "button_" followed by the unique id, so id "p1" targets
                // element "button_p1".
                RootPanel.get("button_" + comp.getComponentContext().getUniqueId()).add(navigationWidget);
            }
            // Focus on component if its tab is active
            if (component.getUniqueId().equals(component.getActiveTabId())) {
                // focus() runs only if the async callback succeeds; a failed load skips focus
                // without logging anything.
                GWT.runAsync(new RunAsyncCallback() {
                    public void onFailure(Throwable reason) {
                    }

                    public void onSuccess() {
                        component.focus();
                    }
                });
            }
        }

        return topPanel;
    }
}
