/*
 * Declares the localized strings used by credential parameter widgets; GWT generates the
 * implementation, and the two formatted methods put their arguments into the message placeholders.
 */
package garreto.client.ui.impl;

import com.google.gwt.i18n.client.LocalizableResource;
import com.google.gwt.i18n.client.Messages;

/**
 * Has the GWT compiler emit these messages as a properties file for the default locale only.
 */
@LocalizableResource.Generate(
        format = "com.google.gwt.i18n.rebind.format.PropertiesFormat",
        locales = {"default"})
public interface CredentialParameterConstants extends Messages {

    String browse();

    String credentialPluginFormattedName(String pluginName, String credentialName);

    String credentialProjectFormattedName(String projectName, String credentialName);

    String invalidParameter();

    String nonExistentSchedule();

    String nonExistentStep();

    String otherCredential();

    String runTimePrompt();
}
