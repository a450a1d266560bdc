/*
 * String form value whose options are reloaded per project name, using a supplied loader and
 * project box.
 */
package garreto.client.ui;

import com.google.gwt.user.client.ui.HasValue;

import garreto.client.FormValue;

public interface CredentialPicker extends FormValue<String>{
    void refreshOptions(String projectName);

    void setOptionLoader(OptionListLoader optionLoader);

    void setProjectBox(HasValue<String> projectBox);
}
