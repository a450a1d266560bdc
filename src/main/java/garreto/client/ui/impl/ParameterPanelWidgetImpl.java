/*
 * Wraps a parameter panel built by the UI factory and fills it with the formal parameters of one
 * project procedure, fetched from the Commander server. setContext sends a get-formal-parameters
 * request with this object as its callback. handleResponse then gives the list to the panel and
 * renders it, while handleError only logs. setInitialContext seeds actual values before doing the
 * same. validate and getValues pass straight to the panel, which holds what the user entered.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.requests.GetFormalParametersRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.FormalParameterListCallback;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.SimpleActualParameter;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.LoggerLog;
import garreto.client.ui.DefaultParameterPanel;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.ParameterPanelWidget;
import garreto.client.ui.RenderableParameterPanelWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ParameterPanelWidgetImpl implements CommanderErrorHandler, ParameterPanelWidget, FormalParameterListCallback {
    private final static Logger log = Logger.getLogger("ParameterPanelWidgetImpl");


    private final RenderableParameterPanelWidget m_panel;
    private final CommanderRequestManager m_requestManager;


    public ParameterPanelWidgetImpl(CommanderRequestManager requestManager, InternalUIFactory uiFactory) {
        m_requestManager = requestManager;

        // The panel is created once and kept for the life of this widget, so every later call
        // works on the same instance.
        m_panel = uiFactory.createParameterPanel(m_requestManager,
            new LoggerLog(log),
            this,
            true, false, "");
    }


    public Widget asWidget() {
        return m_panel.asWidget();
    }

    public void handleError(CommanderError error) {
        // The level check skips formatting the error when SEVERE logging is off; the panel keeps
        // whatever it showed before.
        if (log.isLoggable(Level.SEVERE)) {
            log.severe(LoggerLog.formatCommanderError(error));
        }
    }

    /**
     * Runs asynchronously after setContext's request returns; the panel has to be told the new
     * list before render so it draws the right fields.
     */
    public void handleResponse(List<FormalParameter> response) {
        m_panel.setFormalParameters(response);
        m_panel.render();
    }

    public boolean validate(){
        return m_panel.validate();
    }

    public Map<String, String> getValues(){
        return m_panel.getValues();
    }


    /**
     * Loads the formal parameters of the given procedure into the panel.
     * If either the project name or the procedure name is empty, the
     * panel is cleared instead; a DefaultParameterPanel also has its
     * values cleared.
     *
     * @param projectName
     * @param procedureName
     */
    public void setContext(String projectName, String procedureName){
        // Both names must be non-empty to query the server; for example ("proj", "") falls to the
        // else branch and clears the panel instead.
        if (!StringUtil.isEmpty(projectName) && !StringUtil.isEmpty(procedureName)) {
            // The custom editor arguments are set before the request goes out, so they are in
            // place when handleResponse renders.
            if (m_panel instanceof DefaultParameterPanel) {
                Map<String, String> arguments = new HashMap<String, String>();
                arguments.put("projectName", projectName);
                arguments.put("procedureName", procedureName);
                ((DefaultParameterPanel) m_panel).setCustomEditorsArguments(arguments);
            }

            GetFormalParametersRequest request =
                m_requestManager.getRequestFactory().createGetFormalParametersRequest()
                    .setProjectName(projectName)
                    .setProcedureName(procedureName);
            request.setCallback(this);
            m_requestManager.doRequest(request);
        } else {
            // A null list empties the panel's formal parameters without contacting the server.
            m_panel.setFormalParameters(null);

            if (m_panel instanceof DefaultParameterPanel) {
                DefaultParameterPanel defaultParameterPanel = (DefaultParameterPanel) m_panel;
                defaultParameterPanel.clear();
            }
        }
    }

    public void setInitialContext(String projectName, String procedureName, Map<String,String> actuals) {
        List<ActualParameter> params = new ArrayList<ActualParameter>();

        // actuals must not be null, since it is iterated directly.
        for (Map.Entry<String, String> entry : actuals.entrySet()) {
            params.add(new SimpleActualParameter(entry.getKey(), entry.getValue()));
        }

        // Actual values go in before setContext so they are present when the formal list arrives
        // and renders; with an empty project or procedure, a DefaultParameterPanel is cleared
        // right after they are set.
        m_panel.setActualParameters(params);
        setContext(projectName, procedureName);
    }
}
