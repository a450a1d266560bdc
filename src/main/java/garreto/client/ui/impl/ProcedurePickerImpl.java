/*
 * Suggest box for choosing a procedure of one project. After setProjectBox attaches a project
 * field, each change to it clears the procedure value and asks the server for that project's
 * procedures whose ec_visibility is all, stepOnly or unset. A FindObjectsOptionsListLoader turns
 * the reply into the suggest box's options. Errors go to the handler given to setErrorHandler and
 * are dropped when none is set. setRequestManager and setOptionLoader are final because the
 * constructor calls them.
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
import garreto.client.ui.ProcedurePicker;
import garreto.client.ui.SuggestBoxWrapper;

public class ProcedurePickerImpl extends FormValueWrapper implements CommanderErrorHandler, ProcedurePicker, ValueChangeHandler<String> {

    private HasValue<String> m_projectBox;
    private CommanderRequestFactory m_requestFactory;
    private CommanderRequestManager m_requestManager;

    private FindObjectsResponseCallback m_procedureBoxLoader;

    private final FormValue<String> m_procedureBox;
    private CommanderErrorHandler m_errorHandler;


    public ProcedurePickerImpl(CommanderRequestManager requestManager) {
        // show at most 19 suggestions
        SuggestBox procedureBox = new SuggestBox();
        procedureBox.setLimit(19);

        setWidget(procedureBox);

        // Besides being this object's own widget, the suggest box is wrapped again here; asWidget
        // returns this wrapper's widget.
        m_procedureBox = new FormValueWrapper(procedureBox);

        // Both calls must run before any refreshOptions, which needs the request factory, the
        // manager and the loader they set.
        setRequestManager(requestManager);
        setOptionLoader(new SuggestBoxWrapper(procedureBox));
    }

    public Widget asWidget() {
        return m_procedureBox.asWidget();
    }

    public void handleError(CommanderError error) {
        if (m_errorHandler != null) {
            m_errorHandler.handleError(error);
        }
    }

    public void onValueChange(ValueChangeEvent<String> event) {
        // update the procedure list based on the project
        refreshOptions(m_projectBox.getValue());
    }

    public void refreshOptions(String projectName) {
        // Clears the old procedure and fires change events, so listeners see the empty value
        // before the new option list arrives.
        setValue("", true);
        
        FindObjectsRequest procedureBoxRequest = getFindObjectsRequest(projectName);

        // The loader is read when the request is issued, so a later setOptionLoader affects only
        // later refreshes.
        procedureBoxRequest.setCallback(m_procedureBoxLoader);
        m_requestManager.doRequest(procedureBoxRequest);
    }

    public FindObjectsRequest getFindObjectsRequest(String projectName) {
        FindObjectsRequest procedureBoxRequest = m_requestFactory.createFindObjectsRequest(ObjectType.procedure);

        // For project "P" this matches procedures with projectName "P" and ec_visibility equal to
        // all or stepOnly, or with no ec_visibility at all.
        procedureBoxRequest.addFilter(
            new FindObjectsFilter.AndFilter(new FindObjectsFilter[]{
                new FindObjectsFilter.EqualsFilter("projectName", projectName),
                new FindObjectsFilter.OrFilter(new FindObjectsFilter[]{
                    new FindObjectsFilter.EqualsFilter("ec_visibility", "all"),
                    new FindObjectsFilter.EqualsFilter("ec_visibility", "stepOnly"),
                    new FindObjectsFilter.IsNullFilter("ec_visibility")
                })
            })
        );
        
        return procedureBoxRequest;
    }

    public Widget getWidget() {
        return asWidget();
    }

    public void setErrorHandler(CommanderErrorHandler handler) {
        m_errorHandler = handler;
    }

    public final void setOptionLoader(OptionListLoader loader) {
        m_procedureBoxLoader =
            new FindObjectsOptionsListLoader(this, loader, "procedureName", "procedure");
    }

    public void setProjectBox(HasValue<String> projectBox) {
        // Each call adds another registration, so attaching a second project box leaves the first
        // one still triggering refreshes.
        m_projectBox = projectBox;
        m_projectBox.addValueChangeHandler(this);
    }

    public final void setRequestManager(CommanderRequestManager requestManager) {
        m_requestManager = requestManager;
        // The factory is cached from the manager, so both fields stay in step only if they are
        // changed through this method.
        m_requestFactory = requestManager.getRequestFactory();
    }
}
