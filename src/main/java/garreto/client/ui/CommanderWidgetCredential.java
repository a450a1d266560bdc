package garreto.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextBox;

/**
 * A widget for entering a credential at run time: a user name box above a
 * password box, each with its label.
 */
public class CommanderWidgetCredential extends Composite {

    private static final String USERNAME_LABEL = "User name:";
    private static final String PASSWORD_LABEL = "Password:";

    private final TextBox m_username = new TextBox();
    private final PasswordTextBox m_password = new PasswordTextBox();

    public CommanderWidgetCredential() {
        InternalStyles styles = InternalResources.INSTANCE.css();
        styles.ensureInjected();

        Grid grid = new Grid(2, 2);
        grid.setWidget(0, 0, new Label(USERNAME_LABEL));
        grid.setWidget(0, 1, m_username);
        grid.setWidget(1, 0, new Label(PASSWORD_LABEL));
        grid.setWidget(1, 1, m_password);
        grid.getCellFormatter().setStyleName(0, 0, styles.formLabel());
        grid.getCellFormatter().setStyleName(1, 0, styles.formLabel());
        initWidget(grid);
    }

    /**
     * Gets the box holding the user name.
     */
    public TextBox getCredentialUsername() {
        return m_username;
    }

    /**
     * Gets the box holding the password.
     */
    public PasswordTextBox getCredentialPassword() {
        return m_password;
    }
}
