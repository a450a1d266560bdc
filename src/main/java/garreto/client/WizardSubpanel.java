package garreto.client;

import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.gwt.client.ComponentContext;
import com.electriccloud.commander.gwt.client.protocol.xml.RequestSerializerImpl;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * This class provides wizard panel subsystem-specific characteristics for the generic InternalComponentBase
 */
abstract public class WizardSubpanel extends InternalComponentBase implements WizardPanelEvents {

    /**
     * This is the manager class for all the JavaScript calls coming from the Wizard we're being injected into
     */
    public static class WizardPanelEventsPublishImpl implements WizardPanelEvents {

        /**
         * Registers with the registry as soon as it is built, under the panel's getUniqueId(), so
         * the panel's unique id must already be available at this point.
         */
        public WizardPanelEventsPublishImpl(WizardSubpanel wizard) {
            m_wizardPanel = wizard;
            registerComponent();
        }

        private final WizardSubpanel m_wizardPanel;

        /**
         * Each native method calls the function of the same name that the wizard attached directly
         * to this object. hasOwnProperty ignores inherited properties, so an unattached function
         * throws a JavaScript string error rather than failing silently.
         */
        @Override
        public native void activateTabById(String tabId) /*-{
            if (this.hasOwnProperty('activateTabById')) {
                return this.activateTabById(tabId);
            }
            else {
                throw 'ERROR: unresolved activateTabById()';
            }
        }-*/;

        @Override
        public boolean blur() {
            // Exceptions are logged, not passed back to the JavaScript caller; a failed blur
            // reports false.
            try {
                return m_wizardPanel.blur();
            } catch (Exception e) {
                m_wizardPanel.getLog().error("blur caught exception:");
                m_wizardPanel.getLog().error(e);
                return false;
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void focus() {
            // Same rule as blur: a failure in the panel's focus() is logged and swallowed.
            try {
                m_wizardPanel.focus();
            } catch (Exception e) {
                m_wizardPanel.getLog().error("focus caught exception:");
                m_wizardPanel.getLog().error(e);
            }
        }

        /**
         * override this method to deal with request errors returned from the server.
         */
        @Override
        public void handleRequestsErrors() {
        }

        public native String _loadGlobalString(String name) /*-{
            if (this.hasOwnProperty('loadGlobalString')) {
                return this.loadGlobalString(name);
            }
            else {
                throw 'ERROR: unresolved loadGlobalString()';
            }
        }-*/;

        /**
         * {@inheritDoc}
         */
        @Override
        public String loadGlobalString(String name) {
            String retVal = _loadGlobalString(name);
            // The JavaScript side cannot hand back a real null, so this marker string stands for
            // it. Any other value, including an empty string, is returned unchanged.
            if ("__EC_REALLY_NULL".equals(retVal)) {
                return null;
            }
            else {
                return retVal;
            }
        }

        public void registerComponent() {
            WizardPanelEventsRegistry.registerComponent(m_wizardPanel.getUniqueId(), this);
        }

        @Override
        public native void saveGlobalString(String name, String value) /*-{
            if (this.hasOwnProperty('saveGlobalString')) {
                return this.saveGlobalString(name, value);
            }
            else {
                throw 'ERROR: unresolved saveGlobalString()';
            }
        }-*/;

        /**
         * Validate method called by the wizard
         *
         * @return String error message or EMPTY STRING to indicate success.
         */
        @Override
        public String validate() {
            // An empty string means the panel is valid; any other text is the error message to
            // show.
            return m_wizardPanel.validate();
        }

        @Override
        public native String validateAll() /*-{
            if (this.hasOwnProperty('validateAll')) {
                return this.validateAll();
            }
            else {
                throw 'ERROR: unresolved validateAll()';
            }
        }-*/;

        @Override
        public native String getActiveTabId() /*-{
            if (this.hasOwnProperty('getActiveTabId')) {
                return this.getActiveTabId();
            }
            else {
                throw 'ERROR: unresolved getActiveTabId()';
            }
        }-*/;

        @Override
        public native String getAllRequests() /*-{
            if (this.hasOwnProperty('getAllRequests')) {
                //noinspection JSUnresolvedFunction
                return this.getAllRequests();
            }
            else {
                throw 'ERROR: unresolved getAllRequests()';
            }
        }-*/;

        /**
         * This method returns serialized requests
         *
         * @return - serialized requests
         */
        @Override
        public String getRequestsString() {
            return m_wizardPanel.getRequestsString();
        }

        @Override
        public native String getTabNameById(String tabId) /*-{
            if (this.hasOwnProperty('getTabNameById')) {
                return this.getTabNameById(tabId);
            }
            else {
                throw 'ERROR: unresolved getTabNameById()';
            }
        }-*/;
    }

    /**
     * These final methods go through m_eventPublisher, which is set only by setComponentContext or
     * setEventPublisher, so call them only after one of those.
     */
    @Override
    public final void activateTabById(String tabId) {
        m_eventPublisher.activateTabById(tabId);
    }

    /**
     * override this method to deal with request errors returned from the server.
     */
    @Override
    public void handleRequestsErrors() {
    }

    @Override
    public final String loadGlobalString(String name) {
        return m_eventPublisher.loadGlobalString(name);
    }

    @Override
    public final void saveGlobalString(String name, String value) {
        m_eventPublisher.saveGlobalString(name, value);
    }

    @Override
    public final String validateAll() {
        return m_eventPublisher.validateAll();
    }

    @Override
    public final String getActiveTabId() {
        return m_eventPublisher.getActiveTabId();
    }

    @Override
    public final String getAllRequests() {
        return m_eventPublisher.getAllRequests();
    }

    /**
     * Subclasses should override this method if they have a navigation
     * widget to display in the navigation area of the wizard panel container.
     * This method must be implemented in such a way that the same widget is
     * returned from multiple invocations.
     *
     * @return the navigation widget.
     */
    public Widget getNavigationWidget() {
        // Null means there is no navigation widget; the factory then adds nothing to the wizard's
        // button area.
        return null;
    }

    /**
     * This method should implemented from WizardSubPanel and return a list of requests with callback to be executed
     * by the main thread.
     *
     * @return - instances of the CommanderRequest
     */
    public List<CommanderRequest<?>> getRequests() {
        // The default null makes getRequestsString return an empty string.
        return null;
    }

    /**
     * This method returns serialized requests
     *
     * @return - serialized requests
     */
    @Override
    public String getRequestsString() {

        List<CommanderRequest<?>> requests = getRequests();

        // No request list gives "", while an empty list gives "<requests></requests>".
        if (requests == null) {
            return "";
        }

        String returnValue = "<requests>";

        RequestSerializerImpl impl = new RequestSerializerImpl();

        for (CommanderRequest<?> request : requests) {
            // Requests are serialized in list order and joined with no separator.
            returnValue += impl.serialize(request);
        }

        returnValue +=  "</requests>";

        return returnValue;
    }

    @Override
    public final String getTabNameById(String tabId) {
        return m_eventPublisher.getTabNameById(tabId);
    }

    /**
     * This method initializes component context
     *
     * @param context - the component context associated with the component
     */
    @Override
    public void setComponentContext(ComponentContext context) {
        // The super call runs first because the publisher's constructor registers under
        // getUniqueId().
        super.setComponentContext(context);

        WizardPanelEventsPublishImpl eventPublisher = new WizardPanelEventsPublishImpl(this);
        setEventPublisher(eventPublisher);
    }

    /**
     * The JS bridge event publisher
     */
    private WizardPanelEvents m_eventPublisher;

    /**
     * This method sets the bridge events publisher
     *
     * @param publisher - the bridge events publisher
     */
    public final void setEventPublisher(WizardPanelEvents publisher) {
        m_eventPublisher = publisher;
    }
}
