/*
 * Procedure choice form field whose options refresh per project name, using a settable option
 * loader and project box.
 */
package garreto.client.ui;

import com.google.gwt.user.client.ui.HasValue;

import garreto.client.FormValue;

public interface ProcedurePicker extends FormValue<String> {
    void refreshOptions(String projectName);

    void setOptionLoader(OptionListLoader loader);

    void setProjectBox(HasValue<String> projectBox);
}
