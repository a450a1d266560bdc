/*
 * Credential field that holds a string form value plus a separately settable username and
 * password, and also has a name and an id.
 */
package garreto.client.ui;

import com.electriccloud.commander.gwt.client.ui.HasId;
import com.google.gwt.user.client.ui.HasName;

import garreto.client.FormValue;

public interface CredentialParameter extends FormValue<String>, HasName, HasId {
    String getPassword();

    String getUsername();

    void setPassword(String password);

    void setUsername(String username);
}
