/*
 * Offers credential names for one project as suggestions in a suggest box. Whenever the linked
 * project box changes value, it builds a findObjects request that filters credentials by project
 * and visibility and sends it through the request manager. The response goes to the loader
 * callback, which fills the suggest box's options. Request errors are passed to an optional
 * handler. The constructor sets the request manager and loader before any refresh, because
 * refreshOptions depends on both.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ObjectType;
import com.electriccloud.commander.client.requests.FindObjectsFilter;
import com.electriccloud.commander.client.requests.FindObjectsFilter.AndFilter;
import com.electriccloud.commander.client.requests.FindObjectsFilter.EqualsFilter;
import com.electriccloud.commander.client.requests.FindObjectsFilter.IsNullFilter;
import com.electriccloud.commander.client.requests.FindObjectsFilter.OrFilter;
import com.electriccloud.commander.client.requests.FindObjectsRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.FindObjectsResponseCallback;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.FindObjectsOptionsListLoader;
import garreto.client.FormValue;
import garreto.client.FormValueWrapper;
import garreto.client.ui.CredentialPicker;
import garreto.client.ui.OptionListLoader;
import garreto.client.ui.SuggestBoxWrapper;

import java.util.concurrent.atomic.AtomicInteger;

public class CredentialPickerImpl extends FormValueWrapper
        implements FormValue<String>,
        CommanderErrorHandler,
        CredentialPicker {

    /**
     * Shared by all pickers, so every request id in the client is distinct; incrementAndGet makes
     * the first id end in 1.
     */
    private static final AtomicInteger NEXT_REQUEST_ID = new AtomicInteger();

    private HasValue<String> m_projectBox;
    private CommanderRequestFactory m_requestFactory;
    private CommanderRequestManager m_requestManager;
    private FindObjectsResponseCallback credentialBoxLoader;
    private FormValue<String> m_credentialBox;
    private CommanderErrorHandler m_errorHandler;

    public CredentialPickerImpl(CommanderRequestManager requestManager) {
        SuggestBox credentialBox = new SuggestBox();
        // Caps the suggestion popup at 19 entries.
        credentialBox.setLimit(19);
        setWidget(credentialBox);

        // getWidget hands out this separate wrapper around the same suggest box, not this object.
        m_credentialBox = new FormValueWrapper(credentialBox);

        // Must run before any refresh, since refreshOptions uses the factory and manager stored
        // here.
        setRequestManager(requestManager);

        // Builds the callback that turns findObjects responses into suggest box options.
        setOptionLoader(new SuggestBoxWrapper(credentialBox));
    }

    /**
     * Passes errors on to the configured handler; without one they are ignored.
     */
    public void handleError(CommanderError error) {
        if (m_errorHandler != null) {
            m_errorHandler.handleError(error);
        }
    }

    /**
     * Results reach the suggest box only through the callback set by setOptionLoader, not through
     * a return value.
     */
    public void refreshOptions(String projectName) {

        FindObjectsRequest credentialBoxRequest = getFindObjectsRequest(projectName);
        credentialBoxRequest.setCallback(credentialBoxLoader);
        m_requestManager.doRequest(credentialBoxRequest);
    }

    /**
     * Matches credentials in exactly the given project whose ec_visibility is "all", "stepOnly" or
     * unset. For example, a credential in project P with no ec_visibility is included, and one
     * whose visibility has any other value is left out.
     */
    public FindObjectsRequest getFindObjectsRequest(String projectName) {
        FindObjectsRequest credentialBoxRequest = m_requestFactory.createFindObjectsRequest(ObjectType.credential);

        credentialBoxRequest.addFilter(new AndFilter(new FindObjectsFilter[] {
                new EqualsFilter("projectName", projectName),
                new OrFilter(new FindObjectsFilter[] {
                        new EqualsFilter("ec_visibility", "all"),
                        new EqualsFilter("ec_visibility", "stepOnly"),
                        new IsNullFilter("ec_visibility")
                })
        }));

        // Gives each request its own id, e.g. CredentialBoxRequest1, then CredentialBoxRequest2.
        credentialBoxRequest.setRequestId("CredentialBoxRequest" + NEXT_REQUEST_ID.incrementAndGet());

        return credentialBoxRequest;
    }

    public Widget getWidget() {
        return m_credentialBox.asWidget();
    }

    public void setErrorHandler(CommanderErrorHandler handler) {
        m_errorHandler = handler;
    }

    /**
     * Only later refreshes use the new callback; requests already sent keep the one they were
     * given.
     */
    public void setOptionLoader(OptionListLoader loader) {
        credentialBoxLoader = new FindObjectsOptionsListLoader(this, loader, "credentialName", "credential");
    }

    /**
     * Each value change in the project box reloads the options for the new project name.
     */
    public void setProjectBox(HasValue<String> projectBox) {
        m_projectBox = projectBox;

        m_projectBox.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> event) {
                refreshOptions(m_projectBox.getValue());
            }
        });
    }

    /**
     * Caches the manager's factory, so requests are built by the same manager that sends them.
     */
    public void setRequestManager(CommanderRequestManager requestManager) {
        m_requestManager = requestManager;
        m_requestFactory = requestManager.getRequestFactory();
    }
}
