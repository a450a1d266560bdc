/*
 * Declares a string-valued form picker for workflow definitions whose options are refreshed per
 * project name, with a settable option loader and project box.
 */
package garreto.client.ui;

import com.google.gwt.user.client.ui.HasValue;

import garreto.client.FormValue;

public interface WorkflowDefinitionPicker
    extends FormValue<String>
{
    //~ Methods ----------------------------------------------------------------

    void refreshOptions(String projectName);

    void setOptionLoader(OptionListLoader optionLoader);

    void setProjectBox(HasValue<String> box);
}
