/*
 * Adapter that presents any HasValue<String> widget as a FormValue by forwarding each value,
 * handler and event call to it. The protected no-argument constructor lets a subclass supply the
 * widget later through setWidget. Until then m_widget is null and forwarded calls fail with
 * NullPointerException.
 */
package garreto.client;

import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

public class FormValueWrapper
        implements FormValue<String>
{
    //~ Instance fields ---------------------------------------------------------------------------------

    private HasValue<String> m_widget;

    //~ Constructors ------------------------------------------------------------------------------------

    public FormValueWrapper(HasValue<String> widget)
    {
        m_widget = widget;
    }

    protected FormValueWrapper()
    {
    }

    //~ Methods -----------------------------------------------------------------------------------------

    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> stringValueChangeHandler)
    {
        return m_widget.addValueChangeHandler(stringValueChangeHandler);
    }

    public Widget asWidget()
    {
        // The widget must also implement IsWidget, or this cast throws ClassCastException.
        // getWidget goes through the same path.
        return ((IsWidget) m_widget).asWidget();
    }

    public void fireEvent(GwtEvent<?> event)
    {
        m_widget.fireEvent(event);
    }

    public String getValue()
    {
        return m_widget.getValue();
    }

    public Widget getWidget()
    {
        return asWidget();
    }

    public void setValue(String value)
    {
        m_widget.setValue(value);
    }

    public void setValue(String value, boolean fireEvents)
    {
        m_widget.setValue(value, fireEvents);
    }

    protected void setWidget(HasValue<String> widget)
    {
        // Replaces the target for later calls. Handlers already added stay on the previous widget.
        m_widget = widget;
    }
}
