package garreto.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import java.util.Map;

public interface ParameterPanelWidget extends IsWidget {
    boolean validate();

    Map<String,String> getValues();

    void setContext(String contextId, String element);

    void setInitialContext(String ns, String obj, Map<String, String> ids);
}
