/*
 * Declares a string-valued form picker for state definitions whose options are refreshed for a
 * project and workflow definition name, with a settable option loader and input boxes for both
 * names.
 */
package garreto.client.ui;

import com.google.gwt.user.client.ui.HasValue;

import garreto.client.FormValue;

public interface StateDefinitionPicker
    extends FormValue<String>
{
    //~ Methods ----------------------------------------------------------------

    void refreshOptions(
        String projectName,
        String workflowDefinitionName);

    void setOptionLoader(OptionListLoader optionLoader);

    void setProjectBox(HasValue<String> box);

    void setWorkflowDefinitionBox(HasValue<String> box);
}
