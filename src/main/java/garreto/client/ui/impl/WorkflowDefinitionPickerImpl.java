/*
 * Lets the user pick a workflow definition from a suggest box whose options are loaded from the
 * server. Options come from a find-objects query on workflow definitions in one project. A project
 * box, once set, triggers a reload each time its value changes. Each refresh builds the query,
 * attaches the current loader callback and sends it through the request manager. Request errors
 * reach handleError, which forwards them to an optional handler.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ObjectType;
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
import garreto.client.ui.OptionListLoader;
import garreto.client.ui.SuggestBoxWrapper;
import garreto.client.ui.WorkflowDefinitionPicker;

public class WorkflowDefinitionPickerImpl
    extends FormValueWrapper
    implements FormValue<String>, CommanderErrorHandler, WorkflowDefinitionPicker {

    /**
     * Stays null until setProjectBox is called, so no project-driven refresh happens before then.
     */
    private HasValue<String> m_projectBox = null;
    private CommanderRequestFactory m_requestFactory;
    private CommanderRequestManager m_requestManager;
    private FindObjectsResponseCallback m_workflowDefinitionBoxLoader;
    private FormValue<String> m_workflowDefinitionBox;
    /**
     * Null until setErrorHandler is called.
     */
    private CommanderErrorHandler m_errorHandler;

    public WorkflowDefinitionPickerImpl (CommanderRequestManager requestManager) {
        SuggestBox workflowDefinitionBox = new SuggestBox();
        // At most 19 suggestions are shown at once, however many definitions the server returns.
        workflowDefinitionBox.setLimit(19);
        setWidget(workflowDefinitionBox);

        m_workflowDefinitionBox = new FormValueWrapper(workflowDefinitionBox);
        // Both must run here, before any refresh, because refreshOptions needs the request factory
        // and the loader callback these calls set.
        setRequestManager(requestManager);
        setOptionLoader(new SuggestBoxWrapper(workflowDefinitionBox));
    }

    /**
     * When no handler has been set, the error is dropped without further action.
     */
    public void handleError (CommanderError error) {
        if (m_errorHandler != null) {
            m_errorHandler.handleError(error);
        }
    }

    @Override
    public void refreshOptions(String projectName){
        // Each call sends a new request and reuses the single stored callback, so the latest
        // setOptionLoader choice decides where results go.
        FindObjectsRequest workflowDefinitionBoxRequest = getFindObjectsRequest(projectName);
        workflowDefinitionBoxRequest.setCallback(m_workflowDefinitionBoxLoader);
        m_requestManager.doRequest(workflowDefinitionBoxRequest);
    }

    /**
     * The filter keeps a definition only if its project matches and its ec_visibility is "all",
     * "stepOnly" or absent. For example, a definition in project P with no ec_visibility matches
     * for P, but one marked with any other value does not.
     */
    public FindObjectsRequest getFindObjectsRequest(String projectName){
        FindObjectsRequest workflowDefinitionBoxRequest =
            m_requestFactory.createFindObjectsRequest(ObjectType.workflowDefinition);
        //Only return workflowDefinitions from the proper project and is visible to the step picker
        workflowDefinitionBoxRequest.addFilter(new AndFilter(
                                                           new EqualsFilter("projectName", projectName),
                                                           new OrFilter(new EqualsFilter("ec_visibility", "all"),
                                                                        new EqualsFilter("ec_visibility", "stepOnly"),
                                                                        new IsNullFilter("ec_visibility")
                                                           )
        ));
        return workflowDefinitionBoxRequest;
    }

    public Widget getWidget () {
        return m_workflowDefinitionBox.asWidget();
    }

    /**
     * Passing null turns error forwarding off again.
     */
    public void setErrorHandler (CommanderErrorHandler handler) {
        m_errorHandler = handler;
    }

    @Override
    public void setOptionLoader(OptionListLoader loader) {
        // Replaces the callback used by later refreshes; requests already sent keep the one they
        // were given.
        m_workflowDefinitionBoxLoader = new FindObjectsOptionsListLoader(
                this,
                loader,
                "workflowDefinitionName",
                "workflowDefinition"
        );
    }

    /**
     * Loading is driven only by change events, so the box's value at the time of this call is not
     * loaded until it changes.
     */
    @Override
    public void setProjectBox(HasValue<String> projectBox){
        m_projectBox = projectBox;
        m_projectBox.addValueChangeHandler(new ValueChangeHandler<String>(){
            public void onValueChange(ValueChangeEvent<String> event){
                // Reads the box's current value rather than the event's.
                refreshOptions(m_projectBox.getValue());
            }
        });
    }


    /**
     * The factory is taken from the manager, so requests are always built by the manager that
     * sends them; requestManager must not be null.
     */
    public void setRequestManager (CommanderRequestManager requestManager) {
        m_requestManager = requestManager;
        m_requestFactory = requestManager.getRequestFactory();
    }

}
