// Part of the stand-in for the build server's client SDK (not available): the panel behind ErrorPanel.
package com.electriccloud.commander.gwt.client.ui.impl;

import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.ErrorPanel;
import com.electriccloud.commander.gwt.client.ui.SimpleErrorBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/** Shows one box per added error; hidden while it has none. */
class ErrorPanelImpl extends Composite implements ErrorPanel {

    private final FlowPanel m_panel = new FlowPanel();
    private final List<PostAddHandler> m_postAddHandlers = new ArrayList<PostAddHandler>();
    private String m_id;

    ErrorPanelImpl() {
        initWidget(m_panel);
        setVisible(false);
    }

    /** Shows the error box itself when it is a widget, else a box with its message. */
    @Override
    public void addError(SimpleErrorBox error) {
        m_panel.add(error instanceof IsWidget ? ((IsWidget) error).asWidget() : new ErrorBox(error.getErrorMessage()));
        setVisible(true);

        for (PostAddHandler handler : new ArrayList<PostAddHandler>(m_postAddHandlers)) {
            handler.onPostAdd(error);
        }
    }

    @Override
    public void addErrorMessage(String errorMessage) {
        addError(new ErrorBox(errorMessage));
    }

    @Override
    public void addErrorMessage(CommanderError error) {
        addErrorMessage(StringUtil.formatError(error));
    }

    @Override
    public void addErrorMessage(String msgPrefix, Throwable exception) {
        addErrorMessage(msgPrefix + exception.getMessage());
    }

    @Override
    public void addPostAddHandler(PostAddHandler handler) {
        m_postAddHandlers.add(handler);
    }

    @Override
    public void clearErrorMessages() {
        m_panel.clear();
        setVisible(false);
    }

    @Override
    public String getId() {
        return m_id;
    }

    @Override
    public Widget getWidget() {
        return this;
    }

    @Override
    public void setId(String id) {
        m_id = id;
        getElement().setId(id == null ? "" : id);
    }

    /** One error message. */
    private static final class ErrorBox extends Label implements SimpleErrorBox {
        ErrorBox(String message) {
            super(message);
            getElement().getStyle().setColor("red");
        }

        @Override
        public String getErrorMessage() {
            return getText();
        }
    }
}
