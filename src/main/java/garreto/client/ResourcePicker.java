/*
 * Wraps a resource selection box and refills its options from the server. refreshOptions() builds
 * a find-objects request for resources and sends it with a FindObjectsOptionsListLoader, set up
 * with resourceName and resource, as its callback. That loader passes the results to the given
 * OptionListLoader.
 */
package garreto.client;

import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ObjectType;
import com.electriccloud.commander.client.requests.FindObjectsRequest;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.FindObjectsResponseCallback;
import com.electriccloud.commander.gwt.client.Component;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;

import garreto.client.ui.OptionListLoader;

public class ResourcePicker extends FormValueWrapper {
    private CommanderRequestFactory m_requestFactory;

    private CommanderRequestManager m_requestManager;

    private FindObjectsResponseCallback m_resourceBoxLoader;

    private FormValue<String> m_resourceBox;

    /**
     * The injected constructor leaves the box and the loader unset, so configure() must run before
     * refreshOptions() or getWidget().
     */
    @Inject
    public ResourcePicker(CommanderRequestManager requestManager) {
        m_requestManager = requestManager;
        m_requestFactory = requestManager.getRequestFactory();
    }

    /**
     * Fully built variant that takes the request manager and the error handler from the component.
     */
    public ResourcePicker(Component component, FormValue<String> resourceBox, OptionListLoader resourceLoader) {
        super(resourceBox);

        m_resourceBox = resourceBox;
        m_requestManager = component.getRequestManager();
        m_requestFactory = m_requestManager.getRequestFactory();
        m_resourceBoxLoader = new FindObjectsOptionsListLoader(component.getCommanderErrorHandler(), resourceLoader,
            "resourceName", "resource");
    }

    public void configure(FormValue<String> resourceBox, OptionListLoader resourceLoader,
            CommanderErrorHandler errorHandler) {
        // Hands the box to the wrapper, the same as the other constructor passes to super.
        setWidget(resourceBox);
        m_resourceBox = resourceBox;
        m_resourceBoxLoader = new FindObjectsOptionsListLoader(errorHandler, resourceLoader, "resourceName", "resource");
    }


    public void refreshOptions() {
        FindObjectsRequest resourceBoxRequest = getFindObjectsRequest();
        resourceBoxRequest.setCallback(m_resourceBoxLoader);
        m_requestManager.doRequest(resourceBoxRequest);
    }

    public FindObjectsRequest getFindObjectsRequest() {
        FindObjectsRequest resourceBoxRequest = m_requestFactory.createFindObjectsRequest(ObjectType.resource);
        // Every request gets the same fixed request id.
        resourceBoxRequest.setRequestId("resourceBoxRequest");
        return resourceBoxRequest;
    }

    public Widget getWidget() {
        return m_resourceBox.asWidget();
    }
}
