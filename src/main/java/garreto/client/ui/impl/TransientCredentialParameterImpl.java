package garreto.client.ui.impl;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.ui.CommanderWidgetCredential;
import garreto.client.ui.CredentialParameter;

/**
 * An implemented group element for a transient credential parameter.  Value is always null
 * and cannot be set.
 * 
 */
public class TransientCredentialParameterImpl extends Composite 
        implements CredentialParameter  {

    private final CredentialParameterConstants CONSTANTS = 
            GWT.create(CredentialParameterConstants.class);    

    private String m_username;
    private String m_password;
    CommanderWidgetCredential m_widgetCredential = new CommanderWidgetCredential();
    private String m_id;
    private String m_name;

    TransientCredentialParameterImpl(String projectName) {
        super();

        m_widgetCredential.getCredentialUsername().addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(ValueChangeEvent<String> stringValueChangeEvent) {
                // The field caches the box's text only when the box fires a change event. The
                // getters return this cache and do not read the box.
                m_username = m_widgetCredential.getCredentialUsername().getValue();
            }
        });

        m_widgetCredential.getCredentialPassword().addValueChangeHandler(new ValueChangeHandler<String>() {

            @Override
            public void onValueChange(ValueChangeEvent<String> stringValueChangeEvent) {
                m_password = m_widgetCredential.getCredentialPassword().getValue();
            }
        });

        // Both fields start empty, so the getters return "" and not null before any edit or setter
        // call.
        m_username = "";
        m_password = "";
        this.initWidget(m_widgetCredential);
    }

    /**
     * Adds a handler to the widget.
     * 
     * @param handler the handler to add
     * @return the handler registration
     */
    public HandlerRegistration addValueChangeHandler(final ValueChangeHandler<String> handler) {
        // One handler goes on both boxes and receives the box's own event. That event carries the
        // typed username or password, not this parameter's value, which is always null.
        final HandlerRegistration usernameRegistration = m_widgetCredential.getCredentialUsername().addValueChangeHandler(handler);
        final HandlerRegistration passwordRegistration = m_widgetCredential.getCredentialPassword().addValueChangeHandler(handler);

        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                // Both registrations are removed together, so the caller holds a single handle.
                usernameRegistration.removeHandler();
                passwordRegistration.removeHandler();
            }
        };
    }

    public String getId() {
        return m_id;
    }

    /**
     * Gets the name of this parameter.
     * 
     * @return the name
     */
    public String getName() {
        return m_name;
    }

    @Override
    public String getPassword() {
        return m_password;
    }

    @Override
    public String getUsername() {
        return m_username;
    }

    /**
     * Gets the value.  Always returns null.
     * 
     * @return null
     */
    public String getValue() {
        // A transient credential keeps no value of its own. Callers read getUsername and
        // getPassword instead.
        return null;
    }

    /**
     * Gets this widget.
     * 
     * @return this credential parameter
     */
    public Widget getWidget() {
        return this;
    }

    /**
     * Sets the element id.
     * 
     * @param id the id to set
     */
    public void setId(String id) {
        m_id = id;
        // Suffixes give the two boxes distinct DOM ids that both derive from the one parameter id,
        // for example "cred_username" and "cred_password".
        m_widgetCredential.getCredentialUsername().getElement().setId(id + "_username");
        m_widgetCredential.getCredentialPassword().getElement().setId(id + "_password");
    }

    /**
     * Sets the name of this credential parameter.
     * 
     * @param name the name to set
     */
    public void setName(String name) {
        m_name = name;
    }

    @Override
    public void setPassword(String password) {
        // The field is written directly because the box's setValue fires no change event, so the
        // handler in the constructor would not update it.
        m_password = password;
        m_widgetCredential.getCredentialPassword().setValue(password);
    }

    @Override
    public void setUsername(String username) {
        m_username = username;
        m_widgetCredential.getCredentialUsername().setValue(username);
    }

    /**
     * Does nothing.
     * 
     * @param value ignored
     */
    public void setValue(String value) {
        // throw away value
    }

    /**
     * Does nothing.
     * 
     * @param value ignored
     * @param fireEvents ignored
     */
    public void setValue(String value, boolean fireEvents) {
        // throw away value
    }
}
