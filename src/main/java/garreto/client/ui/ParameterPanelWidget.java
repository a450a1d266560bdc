/*
 * Widget contract for a parameter form: it validates input, returns a string-to-string value map,
 * and takes project and procedure context, optionally with actual values.
 */
package garreto.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import java.util.Map;

public interface ParameterPanelWidget extends IsWidget {
    boolean validate();

    Map<String,String> getValues();

    void setContext(String projectName, String procedureName);

    void setInitialContext(String projectName, String procedureName, Map<String, String> actuals);
}
