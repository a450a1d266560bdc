// Part of the stand-in for the build server's client SDK (not available): the default credential editor widget.
package com.electriccloud.commander.gwt.client.ui.impl;

import com.electriccloud.commander.gwt.client.ui.CredentialEditor;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;

/**
 * Inputs for the credential name (the editor's value), the user name and the password typed twice.
 */
public class CredentialEditorImpl extends Composite implements CredentialEditor {

    private final TextBox m_credentialName = new TextBox();
    private final TextBox m_username = new TextBox();
    private final PasswordTextBox m_password = new PasswordTextBox();
    private final PasswordTextBox m_retypePassword = new PasswordTextBox();

    public CredentialEditorImpl() {
        Grid grid = new Grid(4, 2);

        grid.setText(0, 0, "Credential name:");
        grid.setWidget(0, 1, m_credentialName);
        grid.setText(1, 0, "User name:");
        grid.setWidget(1, 1, m_username);
        grid.setText(2, 0, "Password:");
        grid.setWidget(2, 1, m_password);
        grid.setText(3, 0, "Retype password:");
        grid.setWidget(3, 1, m_retypePassword);
        m_credentialName.addValueChangeHandler(new ValueChangeHandler<String>() {
            @Override
            public void onValueChange(ValueChangeEvent<String> event) {
                ValueChangeEvent.fire(CredentialEditorImpl.this, event.getValue());
            }
        });
        initWidget(grid);
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    @Override
    public String getPassword() {
        return m_password.getValue();
    }

    @Override
    public String getUsername() {
        return m_username.getValue();
    }

    /** The credential name. */
    @Override
    public String getValue() {
        return m_credentialName.getValue();
    }

    @Override
    public void setValue(String value) {
        setValue(value, false);
    }

    @Override
    public void setValue(String value, boolean fireEvents) {
        m_credentialName.setValue(value, fireEvents);
    }

    boolean passwordsMatch() {
        return m_password.getValue().equals(m_retypePassword.getValue());
    }

    void setPassword(String password) {
        m_password.setValue(password);
    }

    void setRetypePassword(String retypePassword) {
        m_retypePassword.setValue(retypePassword);
    }

    void setUsername(String username) {
        m_username.setValue(username);
    }
}
