/*
 * A suggest box of state definition names inside one project and workflow definition, optionally
 * limited to startable states. The caller wires in a project box and a workflow definition box. A
 * change in either builds a find-objects request filtered by both current values and sends it, and
 * the reply is loaded into the suggest box. The loader reports errors to this picker, which
 * forwards them to the error handler if one is set.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ObjectType;
import com.electriccloud.commander.client.requests.FindObjectsFilter;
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
import garreto.client.ui.StateDefinitionPicker;
import garreto.client.ui.SuggestBoxWrapper;

/**
 *	UI component for picking State Definitions.
 */
public class StateDefinitionPickerImpl extends FormValueWrapper implements 
		FormValue<String>, CommanderErrorHandler, StateDefinitionPicker {

	private HasValue<String> m_projectBox;
	private HasValue<String> m_workflowDefinitionBox;
	private CommanderRequestFactory m_requestFactory;
	private CommanderRequestManager m_requestManager;
	private FindObjectsResponseCallback m_stateDefinitionBoxLoader;
	private FormValue<String> m_stateDefinitionBox;
	private CommanderErrorHandler m_errorHandler;
	/**
	 * Set once in the constructor; when true every request also requires startable to equal 1.
	 */
	private boolean m_startingOnly;

	public StateDefinitionPickerImpl(CommanderRequestManager requestManager,
			boolean startingOnly) {
		m_startingOnly = startingOnly;

		SuggestBox stateDefinitionBox = new SuggestBox();
		stateDefinitionBox.setLimit(19);
		setWidget(stateDefinitionBox);
		// A second wrapper around the same suggest box; asWidget and getWidget return its widget.
		m_stateDefinitionBox = new FormValueWrapper(stateDefinitionBox);

		// Caches the request factory needed by getFindObjectsRequest.
		setRequestManager(requestManager);
		// The loader fills this suggest box from each find-objects reply.
		setOptionLoader(new SuggestBoxWrapper(stateDefinitionBox));		
	}

	public Widget asWidget() {
		return m_stateDefinitionBox.asWidget();
	}

	public void handleError(CommanderError error) {
		if (m_errorHandler != null) {
			m_errorHandler.handleError(error);
		}
	}
	
	public void refreshOptions(String projectName, String workflowDefinitionName) {
		FindObjectsRequest stateDefinitionBoxRequest =
			getFindObjectsRequest(projectName, workflowDefinitionName);

		stateDefinitionBoxRequest.setCallback(m_stateDefinitionBoxLoader);
		m_requestManager.doRequest(stateDefinitionBoxRequest);
	}

	/**
	 * Both branches AND their filters. For project P and workflow W the request matches
	 * projectName P and workflowDefinitionName W, plus startable 1 when only starting states are
	 * wanted.
	 */
	public FindObjectsRequest getFindObjectsRequest(String projectName, 
			String workflowDefinitionName) {
		FindObjectsRequest stateDefinitionBoxRequest = 
			m_requestFactory.createFindObjectsRequest
				(ObjectType.stateDefinition);
		if (m_startingOnly) {
			stateDefinitionBoxRequest.addFilter(new FindObjectsFilter.
				AndFilter(
					new FindObjectsFilter.EqualsFilter("projectName", 
						projectName),
					new FindObjectsFilter.EqualsFilter("workflowDefinitionName", 
						workflowDefinitionName),
					new FindObjectsFilter.EqualsFilter("startable", "1")
				));
		} else {
			stateDefinitionBoxRequest.addFilter(new FindObjectsFilter.
				AndFilter(
					new FindObjectsFilter.EqualsFilter("projectName", 
						projectName),
					new FindObjectsFilter.EqualsFilter("workflowDefinitionName", 
						workflowDefinitionName)
				));
		}

		return stateDefinitionBoxRequest;
	}

	public Widget getWidget() {
		return asWidget();
	}

	public void setErrorHandler(CommanderErrorHandler handler) {
		m_errorHandler = handler;
	}
	
	public void setOptionLoader(OptionListLoader loader) {
		// Replacing the loader affects only requests sent afterwards; this picker is passed as the
		// loader's error handler.
		m_stateDefinitionBoxLoader = new FindObjectsOptionsListLoader(this,
			loader, "stateDefinitionName", "stateDefinition");
	}

	public void setProjectBox(HasValue<String> projectBox) {
		m_projectBox = projectBox;

		// The handler also reads the workflow definition box, so both boxes must be set before
		// either fires a change.
		m_projectBox.addValueChangeHandler(new ValueChangeHandler<String>() {
			public void onValueChange(ValueChangeEvent<String> event) {
				refreshOptions(m_projectBox.getValue(), 
					m_workflowDefinitionBox.getValue());
			}
		});
	}

	/**
	 * Must be called before any request is built, since the factory is taken from this manager.
	 */
	public void setRequestManager(CommanderRequestManager requestManager) {
		m_requestManager = requestManager;
		m_requestFactory = requestManager.getRequestFactory();
	}

	public void setWorkflowDefinitionBox(HasValue<String> workflowDefinitionBox){
		m_workflowDefinitionBox = workflowDefinitionBox;

		// Either box changing triggers a reload with the current values of both.
		m_workflowDefinitionBox.addValueChangeHandler(
				new ValueChangeHandler<String>() {
			public void onValueChange(ValueChangeEvent<String> event) {
				refreshOptions(m_projectBox.getValue(), 
					m_workflowDefinitionBox.getValue());
			}
		});
	}
}
