// Part of the stand-in for the build server's client SDK (not available): loads the page's parameters into a ParameterPanel.
package com.electriccloud.commander.gwt.client.ui;

import com.electriccloud.commander.client.ChainedCallback;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.domain.ProcedureStep;
import com.electriccloud.commander.client.domain.Schedule;
import com.electriccloud.commander.client.domain.impl.ProcedureStepImpl;
import com.electriccloud.commander.client.domain.impl.ScheduleImpl;
import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.client.requests.GetFormalParametersRequest;
import com.electriccloud.commander.client.requests.GetScheduleRequest;
import com.electriccloud.commander.client.requests.GetStepRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.DefaultProcedureStepCallback;
import com.electriccloud.commander.client.responses.DefaultScheduleCallback;
import com.electriccloud.commander.client.responses.FormalParameterListCallback;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.BrowserContext;
import com.electriccloud.commander.gwt.client.HasPresenterHandlers;
import com.electriccloud.commander.gwt.client.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the formal parameters of the procedure the page names (context parameters projectName and
 * procedureName) and, on a schedule or step page (action editSchedule or editStep), in the same batch the
 * actual parameters of that schedule or step; hands them to the panel and renders it. Without such a
 * procedure, or on an error, the panel is rendered without them. The lifecycle calls are passed on to the panel.
 */
public class ParameterPanelLoader implements HasPresenterHandlers {

    private final ParameterPanel m_panel;
    private final Log m_log;
    private final CommanderRequestManager m_requestManager;
    private List<FormalParameter> m_formalParameters;
    private List<ActualParameter> m_actualParameters;

    public ParameterPanelLoader(ParameterPanel panel, Log log, CommanderRequestManager requestManager) {
        m_panel = panel;
        m_log = log;
        m_requestManager = requestManager;
    }

    /**
     * The arguments naming the page's formal parameter container (projectName, procedureName),
     * empty when the page names no procedure.
     */
    public static Map<String, String> getFormalsContextMap() {
        BrowserContext context = BrowserContext.getInstance();
        String projectName = context.getContextParameter("projectName");
        String procedureName = context.getContextParameter("procedureName");
        Map<String, String> map = new HashMap<String, String>();

        if (!StringUtil.isEmpty(projectName) && !StringUtil.isEmpty(procedureName)) {
            map.put("projectName", projectName);
            map.put("procedureName", procedureName);
        }

        return map;
    }

    /** Loads and renders; {@code callback} (may be null) is told when the panel has been rendered. */
    public void load(final ChainedCallback callback) {
        Map<String, String> context = getFormalsContextMap();

        m_formalParameters = null;
        m_actualParameters = null;

        if (context.isEmpty() || m_requestManager == null) {
            render(callback);
            return;
        }

        final CommanderErrorHandler errorHandler = new CommanderErrorHandler() {
            @Override
            public void handleError(CommanderError error) {
                if (m_log != null) {
                    m_log.error(error);
                }
            }
        };
        List<CommanderRequest<?>> requests = new ArrayList<CommanderRequest<?>>();
        GetFormalParametersRequest request = m_requestManager.getRequestFactory().createGetFormalParametersRequest()
            .setProjectName(context.get("projectName"))
            .setProcedureName(context.get("procedureName"));

        request.setCallback(new FormalParameterListCallback() {
            @Override
            public void handleResponse(List<FormalParameter> response) {
                m_formalParameters = response;
            }

            @Override
            public void handleError(CommanderError error) {
                errorHandler.handleError(error);
            }
        });
        requests.add(request);

        BrowserContext browser = BrowserContext.getInstance();
        String action = browser.getAction();
        String scheduleName = browser.getContextParameter("scheduleName");
        String stepName = browser.getContextParameter("stepName");

        if ("editSchedule".equals(action) && !StringUtil.isEmpty(scheduleName)) {
            GetScheduleRequest scheduleRequest = m_requestManager.getRequestFactory().createGetScheduleRequest();

            scheduleRequest.setProjectName(context.get("projectName"));
            scheduleRequest.setScheduleName(scheduleName);
            scheduleRequest.setCallback(new DefaultScheduleCallback(errorHandler) {
                @Override
                public void handleResponse(Schedule response) {
                    m_actualParameters = ((ScheduleImpl) response).getActualParameters();
                }
            });
            requests.add(scheduleRequest);
        } else if ("editStep".equals(action) && !StringUtil.isEmpty(stepName)) {
            GetStepRequest stepRequest = m_requestManager.getRequestFactory().createGetStepRequest();

            stepRequest.setProjectName(context.get("projectName"));
            stepRequest.setProcedureName(context.get("procedureName"));
            stepRequest.setStepName(stepName);
            stepRequest.setCallback(new DefaultProcedureStepCallback(errorHandler) {
                @Override
                public void handleResponse(ProcedureStep response) {
                    m_actualParameters = ((ProcedureStepImpl) response).getActualParameters();
                }
            });
            requests.add(stepRequest);
        }

        m_requestManager.doRequest(new ChainedCallback() {
            @Override
            public void onComplete() {
                render(callback);
            }
        }, requests);
    }

    @Override
    public void onBind() {
        if (m_panel instanceof HasPresenterHandlers) {
            ((HasPresenterHandlers) m_panel).onBind();
        }
    }

    @Override
    public void onHide() {
        if (m_panel instanceof HasPresenterHandlers) {
            ((HasPresenterHandlers) m_panel).onHide();
        }
    }

    @Override
    public void onReset() {
        if (m_panel instanceof HasPresenterHandlers) {
            ((HasPresenterHandlers) m_panel).onReset();
        }
    }

    @Override
    public void onReveal() {
        if (m_panel instanceof HasPresenterHandlers) {
            ((HasPresenterHandlers) m_panel).onReveal();
        }
    }

    @Override
    public void onUnbind() {
        if (m_panel instanceof HasPresenterHandlers) {
            ((HasPresenterHandlers) m_panel).onUnbind();
        }
    }

    private void render(ChainedCallback callback) {
        if (m_formalParameters != null) {
            m_panel.setFormalParameters(m_formalParameters);
        }

        if (m_actualParameters != null) {
            m_panel.setActualParameters(m_actualParameters);
        }

        if (m_panel instanceof Renderable) {
            ((Renderable) m_panel).render();
        }

        if (callback != null) {
            callback.onComplete();
        }
    }
}
