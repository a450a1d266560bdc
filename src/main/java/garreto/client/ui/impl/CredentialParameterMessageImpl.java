/*
 * Shows a fixed text message in place of a credential input while keeping to the
 * CredentialParameter contract. Only the id and name are stored. The value, username and password
 * getters always return null, and their setters discard what they are given.
 */
package garreto.client.ui.impl;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.ui.CredentialParameter;

public class CredentialParameterMessageImpl extends Composite implements CredentialParameter {

    protected final CredentialParameterConstants CONSTANTS = GWT.create(CredentialParameterConstants.class);

    private String m_id;
    private String m_name;


    /**
     * Constructor that simply displays a message
     */
    CredentialParameterMessageImpl(String message) {
        super();
        initWidget(new Label(message));
    }

    /**
     * Returns a registration whose removal does nothing; the handler is never stored, so this
     * widget never reports value changes.
     */
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> stringValueChangeHandler) {
        return new HandlerRegistration() {
            public void removeHandler() {
            }
        };
    }

    public String getId() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }

    public String getPassword() {
        return null;
    }

    public String getUsername() {
        return null;
    }

    public String getValue() {
        return null;
    }

    /**
     * The composite itself, wrapping the label, is the widget placed into a form.
     */
    public Widget getWidget() {
        return this;
    }

    public void setId(String id) {
        m_id = id;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setPassword(String password) {

    }

    public void setUsername(String username) {

    }

    public void setValue(String value) {

    }

    public void setValue(String value, boolean fireEvents) {
        // Do nothing
    }
}
