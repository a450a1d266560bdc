/*
 * Wraps one of two parameter panel implementations behind a single widget and presenter lifecycle.
 * When the browser context carries a hasCustomParameterPanel meta value, a
 * ProxiedCustomParameterPanel is used and serves as both the widget and the lifecycle target.
 * Otherwise the internal UI factory builds the panel, and a ParameterPanelLoader drives its
 * loading and receives the lifecycle calls. Validation, values and parameter setters are forwarded
 * to whichever panel was chosen.
 */
package garreto.client.ui;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.gwt.client.BrowserContext;
import com.electriccloud.commander.gwt.client.HasPresenterHandlers;
import com.electriccloud.commander.gwt.client.ui.ParameterPanel;
import com.electriccloud.commander.gwt.client.ui.ParameterPanelLoader;
import com.electriccloud.commander.gwt.client.ui.Renderable;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class PluggableParameterPanel implements DeferrableParameterPanel, RenderableParameterPanelWidget {
    ParameterPanel m_parameterPanel;
    Widget m_widget;
    /**
     * Target for the on* lifecycle calls: the custom panel itself, or the loader in the default
     * case.
     */
    HasPresenterHandlers m_presenterHandlers;

    public PluggableParameterPanel(
        CommanderRequestManager requestManager,
        Log logger,
        InternalUIFactory internalUIFactory,
        CommanderErrorHandler errorHandler,
        boolean requireFormals,
        boolean deferrable,
        String divId)
    {
        // Any non-null meta value selects the custom panel, whatever its content.
        if (BrowserContext.getInstance().getMeta("hasCustomParameterPanel") != null) {
            m_parameterPanel = new ProxiedCustomParameterPanel();
            m_presenterHandlers = ((ProxiedCustomParameterPanel) m_parameterPanel);
            m_widget = (((ProxiedCustomParameterPanel) m_parameterPanel).asWidget());
        } else {
            m_parameterPanel = internalUIFactory.createParameterPanel(
                requestManager,
                logger,
                errorHandler,
                requireFormals,
                deferrable,
                divId);
            // Loading is triggered here at construction, with a null argument, rather than on a
            // later lifecycle call.
            ParameterPanelLoader parameterLoader = new ParameterPanelLoader(m_parameterPanel, logger, requestManager);
            parameterLoader.load(null);
            // The factory result must be a DefaultParameterPanel; any other type fails this cast
            // with a ClassCastException.
            m_widget = ((DefaultParameterPanel) m_parameterPanel).asWidget();
            m_presenterHandlers = parameterLoader;
        }
    }

    public Widget asWidget() {
        return m_widget;
    }

    /**
     * Each lifecycle method forwards only when a handler target is set, and is otherwise a no-op.
     */
    public void onBind() {
        if (m_presenterHandlers != null) {
            m_presenterHandlers.onBind();
        }
    }

    public void onHide() {
        if (m_presenterHandlers != null) {
            m_presenterHandlers.onHide();
        }
    }

    public void onReset() {
        if (m_presenterHandlers != null) {
            m_presenterHandlers.onReset();
        }
    }

    public void onReveal() {
        if (m_presenterHandlers != null) {
            m_presenterHandlers.onReveal();
        }
    }

    public void onUnbind() {
        if (m_presenterHandlers != null) {
            m_presenterHandlers.onUnbind();
        }
    }

    /**
     * Panels that are not Renderable are left as they are.
     */
    public void render() {
        if (m_parameterPanel instanceof Renderable) {
            Renderable toBeRendered = (Renderable) m_parameterPanel;
            toBeRendered.render();
        }
    }

    public boolean validate() {
        return m_parameterPanel.validate();
    }

    // Returns the actual ParameterPanel for this RenderableParameterPanel.
    public ParameterPanel getActualPanel() {
        return m_parameterPanel;
    }

    /**
     * Copies into a new TreeMap, so callers get keys in natural order and a map detached from the
     * panel; the panel's map must be non-null, and a null key would make putAll throw.
     */
    public Map<String, String> getValues() {
        Map<String, String> params = new TreeMap<String, String>();
        params.putAll(m_parameterPanel.getValues());
        return params;
    }

    public void setActualParameters(Collection<ActualParameter> actualParameters) {
        m_parameterPanel.setActualParameters(actualParameters);
    }

    /**
     * Ignored when the wrapped panel does not support deferral.
     */
    public void setDeferrable(boolean deferrable) {
        if (m_parameterPanel instanceof DeferrableParameterPanel) {
            ((DeferrableParameterPanel) m_parameterPanel).setDeferrable(deferrable);
        }
    }

    public void setFormalParameters(Collection<FormalParameter> formalParameters) {
        m_parameterPanel.setFormalParameters(formalParameters);
    }

}
