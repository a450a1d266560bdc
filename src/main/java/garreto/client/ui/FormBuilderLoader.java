/*
 * Holds a FormBuilder together with the request manager, log, optional chained callback and error
 * handler that form-loading code works with, and gathers render error text per row. The
 * constructors chain down to the five-argument one, pulling the request manager, log and, unless
 * one is given, the error handler from the Component. Response errors go through handleError.
 */
package garreto.client.ui;

import com.electriccloud.commander.client.ChainedCallback;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.gwt.client.Component;
import com.electriccloud.commander.gwt.client.ui.FormBuilder;
import com.electriccloud.commander.gwt.client.util.Log;

import java.util.HashMap;

public class FormBuilderLoader {

    /*
     * Fields
     */
    protected HashMap<String, String> m_rowErrors = new HashMap<String, String>();
    protected final FormBuilder m_formBuilder;
    protected ChainedCallback m_callback;
    protected Log m_log;
    protected CommanderRequestManager m_requestManager;
    protected CommanderErrorHandler m_errorHandler;

    /*
     * Constructors
     */
    public FormBuilderLoader(FormBuilder formBuilder, Component component) {
        // Passes a null callback, so m_callback stays null for loaders built this way.
        this(formBuilder, component, null);
    }

    public FormBuilderLoader(FormBuilder formBuilder, Component component, ChainedCallback callback) {
        // Uses the Component's own error handler when the caller gives none.
        this(formBuilder, component, callback, component.getCommanderErrorHandler());
    }

    public FormBuilderLoader(FormBuilder formBuilder, Component component, ChainedCallback callback,
                             CommanderErrorHandler errorHandler) {
        this(formBuilder, component.getRequestManager(), component.getLog(), 
                    callback, errorHandler);
    }

    public FormBuilderLoader(FormBuilder formBuilder, CommanderRequestManager requestManager, Log log,
                             ChainedCallback callback, CommanderErrorHandler errorHandler) {
        m_formBuilder = formBuilder;
        m_log = log;
        m_callback = callback;
        m_errorHandler = errorHandler;
        m_requestManager = requestManager;
    }

    /*
     * Row errors
     */
    public void logErrorToRow(String rowId, String errorMessage) {
        // The first error for a row gets the prefix and later ones are appended after ", ", so "a"
        // then "b" gives "Form element render error: a, b".
        if (m_rowErrors.containsKey(rowId)) {
            // Append to row error
            m_rowErrors.put(rowId, m_rowErrors.get(rowId).concat(", " + errorMessage));
        }
        else {
            // Add row error
            m_rowErrors.put(rowId, "Form element render error: " + errorMessage);
        }
    }

    /*
     * Handle form element response error
     */
    protected void handleError(CommanderError error) {
        // With no error handler set, the error is dropped.
        if (m_errorHandler != null) {
            m_errorHandler.handleError(error);
        }
    }

    public FormBuilder getFormBuilder() {
        return m_formBuilder;
    }

    public CommanderRequestManager getRequestManager() {
        return m_requestManager;
    }

    public HashMap<String, String> getRowErrors() {
        // Returns the live map, so callers see later entries and their changes affect this loader.
        return m_rowErrors;
    }
}
