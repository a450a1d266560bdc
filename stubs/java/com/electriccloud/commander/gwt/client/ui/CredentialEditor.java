// Part of the stand-in for the build server's client SDK (not available): a credential input: its value is the credential name.
package com.electriccloud.commander.gwt.client.ui;

import com.google.gwt.user.client.ui.HasValue;

public interface CredentialEditor extends HasValue<String> {

    String getPassword();

    String getUsername();
}
