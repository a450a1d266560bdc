package garreto.client.ui;

import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.gwt.client.ui.RenderableParameterPanel;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Parameter panel whose form lives in page script under window.Parameters. The Java side only
 * supplies the host element and reads values out.
 */
public class ProxiedCustomParameterPanel implements RenderableParameterPanel, IsWidget {
    protected Widget m_widget;

    ProxiedCustomParameterPanel() {
        Widget divParameterTable = new SimplePanel();
        // The fixed id lets page script locate the host element. It must stay unique on the page.
        divParameterTable.getElement().setId("divParameterTable");
        ComplexPanel containerPanel = new VerticalPanel();
        containerPanel.add(divParameterTable);
        // The placeholder hidden form is added only when window.ParameterPanel is absent.
        if (!parameterPanelExists()) {
            containerPanel.add(
                new HTML(
                    "<form>" +
                    "<input onsubmit=\"alert(&quot;No callback registered&quot;);return false;\" type=\"hidden\" id=\"parameterTableHidden\" />" +
                    "</form>"));
        }
        m_widget = containerPanel;
    }

    public Widget asWidget() {
        return m_widget;
    }

    public void onBind() {
        // nothing to do.
    }

    public void onHide() {
        // nothing to do.
    }

    public void onReset() {
        // nothing to do.
    }

    public void onReveal() {
        // nothing to do.
    }

    public void onUnbind() {
        // nothing to do.
    }

    public void render() {
        // nothing to do.
    }

    /**
     * Returns false when Parameters or its validate function is missing, so the form never counts
     * as valid without the script.
     */
    public native boolean validate() /*-{
        var retval;
        if ($wnd.Parameters == null || $wnd.Parameters.validate == null) {
            retval = false;
        } else {
            retval = $wnd.Parameters.validate();
        }
        return retval;
    }-*/;

    /**
     * Unlike validate, nothing here checks that Parameters, extraParams, setData or formValue
     * exist. extraParams is reset before setData is called. When two items share a name, the last
     * one wins.
     */
    private native void copyFormToMap(Map<String, String> values) /*-{
        $wnd.Parameters.extraParams.reset();

        var data = $wnd.Parameters.setData();
        for (var index in data) {
            var item = data[index];
            var key = item.name;
            var value = $wnd.Parameters.formValue(item.value);
            values.@java.util.Map::put(Ljava/lang/Object;Ljava/lang/Object;)(key, value);
        }
    }-*/;

    public Map<String, String> getValues() {
        Map<String, String> retval = new HashMap<String, String>();
        copyFormToMap(retval);
        return retval;
    }

    /**
     * Formal and actual parameters are ignored here, because page script owns the parameter data.
     */
    public void setActualParameters(Collection<ActualParameter> actualParameters) {
        // nothing to do.
    }

    public void setFormalParameters(Collection<FormalParameter> formalParameters) {
        // nothing to do.
    }

    private static native boolean parameterPanelExists() /*-{
        return ( $wnd.ParameterPanel != null );
    }-*/;
}
