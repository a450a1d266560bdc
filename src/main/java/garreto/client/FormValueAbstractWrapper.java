/*
 * Base Composite that holds a wrapped object of type T and displays the widget a subclass builds
 * from it. Events fired on the wrapper are passed to that inner widget.
 */
package garreto.client;

import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

public abstract class FormValueAbstractWrapper<T>
        extends Composite
        implements FormValue<String>
{
    T m_wrapped;

    public FormValueAbstractWrapper(T wrappee)
    {
        // m_wrapped must be set before initWidget calls wrappedWidget. That override runs inside
        // this constructor, before any subclass field initializers, so it can rely only on
        // m_wrapped.
        m_wrapped = wrappee;
        initWidget(wrappedWidget());
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> stringValueChangeHandler)
    {
        return null;
    }

    @Override
    public void fireEvent(GwtEvent<?> event)
    {
        getWidget().fireEvent(event);
    }

    protected abstract Widget wrappedWidget();

    @Override
    public String getValue()
    {
        return null;
    }

    @Override
    public Widget getWidget()
    {
        return super.getWidget();
    }

    public T getWrapped()
    {
        return m_wrapped;
    }

    @Override
    public void setValue(String value)
    {
        // Defaults fireEvents to false.
        setValue(value, false);
    }

    @Override
    public void setValue(String value, boolean fireEvents)
    {

    }
}
