/*
 * A suggest box that offers resource pool names fetched from the server. refreshOptions empties
 * the box, then sends a find-objects request for resource pools whose reply goes to a loader built
 * once in the constructor. The loader is given this picker as its error handler, so errors are
 * passed on to whatever handler was set, or dropped if none was set.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ObjectType;
import com.electriccloud.commander.client.requests.FindObjectsRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.FindObjectsResponseCallback;
import com.google.gwt.user.client.ui.SuggestBox;

import garreto.client.FindObjectsOptionsListLoader;
import garreto.client.ui.ResourcePoolPicker;
import garreto.client.ui.SuggestBoxWrapper;

public class ResourcePoolPickerImpl extends SuggestBox implements 
	CommanderErrorHandler, ResourcePoolPicker {

	private final CommanderRequestManager m_requestManager;
	private final FindObjectsResponseCallback m_loader;
	private CommanderErrorHandler m_errorHandler;

	public ResourcePoolPickerImpl(CommanderRequestManager requestManager) {
		// Caps how many suggestions the box shows at once at 19.
		setLimit(19);

		m_requestManager = requestManager;

		m_loader = new FindObjectsOptionsListLoader(this, 
				new SuggestBoxWrapper(this), "resourcePoolName",
				"resourcePool");
	}

	public void handleError(CommanderError error) {
		if (m_errorHandler != null) {
			m_errorHandler.handleError(error);
		}
	}
	
	public void refreshOptions() {
		// Passing true fires a value change event, so listeners see the box emptied before the new
		// options arrive.
		setValue("", true);

		FindObjectsRequest request = 
			m_requestManager.getRequestFactory().
				createFindObjectsRequest(ObjectType.resourcePool);

		request.setCallback(m_loader);
		m_requestManager.doRequest(request);
	}
	
	public void setErrorHandler(CommanderErrorHandler handler) {
		m_errorHandler = handler;
	}
}
