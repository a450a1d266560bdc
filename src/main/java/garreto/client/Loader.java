/*
 * Base for loaders that fetch Commander objects for a GWT component. The constructor takes the
 * request manager and its factory from the component, and subclasses implement load() to issue
 * requests and then signal the chained callback. Errors go to the explicit error panel if one was
 * given, otherwise to a component that has its own error panel, otherwise to the component's log.
 */
package garreto.client;

import com.electriccloud.commander.client.ChainedCallback;
import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.gwt.client.Component;
import com.electriccloud.commander.gwt.client.ui.ErrorPanel;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

/**
 * Description: Base class for the object loaders
 */
public abstract class Loader {

    protected Component m_component;
    protected CommanderRequestManager m_requestManager;
    protected CommanderRequestFactory m_requestFactory;
    protected ChainedCallback m_callback;
    private final ErrorPanel m_errorPanel;

    protected Loader(Component component, ChainedCallback callback) {
        this(component, callback, null);
    }

    /**
     * A null component leaves both the manager and the factory null, and a component without a
     * manager leaves the factory null, so subclasses must not assume either is set.
     */
    protected Loader(Component component, ChainedCallback callback, @Nullable ErrorPanel errorPanel) {
        m_component = component;
        m_callback = callback;
        m_errorPanel = errorPanel;
        if (m_component != null) {
            m_requestManager = m_component.getRequestManager();
            if (m_requestManager != null) {
                m_requestFactory = m_requestManager.getRequestFactory();
            }
        }
    }

    public abstract void load();

    /**
     * Assumes a non-null component and writes only when that component's log has debug enabled.
     */
    protected void logDebugMessage(@NonNls String message) {
        if (m_component.getLog().isDebugEnabled()) {
            m_component.getLog().debug(message);
        }
    }

    protected void logErrorMessage(CommanderError error) {
        if (m_errorPanel != null) {
            m_errorPanel.addErrorMessage(error);
        } else {
            if (m_component instanceof HasErrorPanel) {
                ((HasErrorPanel)m_component).addErrorMessage(error);
            } else {
                m_component.getLog().error(error);
            }
        }
    }
}
