// Part of the stand-in for the build server's client SDK (not available): loads the page's formal parameters into a ParameterPanel.
package com.electriccloud.commander.gwt.client.ui;

import com.electriccloud.commander.client.ChainedCallback;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.requests.GetFormalParametersRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.FormalParameterListCallback;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.BrowserContext;
import com.electriccloud.commander.gwt.client.HasPresenterHandlers;
import com.electriccloud.commander.gwt.client.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the formal parameters of the procedure the page names (context parameters projectName and
 * procedureName), hands them to the panel and renders it; without such a procedure, or on an error,
 * the panel is rendered without formal parameters. The lifecycle calls are passed on to the panel.
 */
public class ParameterPanelLoader implements ParameterPanelProcessor, HasPresenterHandlers {

    private ParameterPanel m_panel;
    private Log m_log;
    private CommanderRequestManager m_requestManager;

    public ParameterPanelLoader() {
    }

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

        if (context.isEmpty() || m_requestManager == null) {
            render(null, callback);
            return;
        }

        GetFormalParametersRequest request = m_requestManager.getRequestFactory().createGetFormalParametersRequest()
            .setProjectName(context.get("projectName"))
            .setProcedureName(context.get("procedureName"));

        request.setCallback(new FormalParameterListCallback() {
            @Override
            public void handleResponse(List<FormalParameter> response) {
                render(response, callback);
            }

            @Override
            public void handleError(CommanderError error) {
                if (m_log != null) {
                    m_log.error(error);
                }

                render(null, callback);
            }
        });
        m_requestManager.doRequest(request);
    }

    /** The panel to load into. */
    @Override
    public void register(ParameterPanel parameterPanel) {
        m_panel = parameterPanel;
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

    private void render(List<FormalParameter> formalParameters, ChainedCallback callback) {
        if (m_panel != null) {
            if (formalParameters != null) {
                m_panel.setFormalParameters(formalParameters);
            }

            if (m_panel instanceof Renderable) {
                ((Renderable) m_panel).render();
            }
        }

        if (callback != null) {
            callback.onComplete();
        }
    }
}
