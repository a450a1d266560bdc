/*
 * Keeps a vertical list of string-valued elements and exposes them as a single list value. It
 * fires a group ValueChangeEvent whenever an element is added, removed or edited. setValue
 * rebuilds the list through a no-argument addElement supplied by subclasses. The m_silent flag
 * suppresses per-element events during that rebuild, so one group event can fire at the end.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.util.StringUtil;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.ui.FormElementGroup;
import garreto.client.ui.InternalUIFactory;

import java.util.ArrayList;
import java.util.List;

// TODO: Refactor to reduce repetition (to borrow another term) -- templatize with factory pattern?
@SuppressWarnings({"ConstantConditions"})
public abstract class FormElementGroupImpl<T extends HasValue<String>> extends Composite
        implements FormElementGroup<T> {

    private InternalUIFactory m_uiFactory;
    private VerticalPanel m_panel;
    // True only while setValue refills the panel, which stops addElement from firing once per
    // value.
    private boolean m_silent;

    public FormElementGroupImpl(InternalUIFactory uiFactory) {
        super();

        m_uiFactory = uiFactory;

        m_panel = new VerticalPanel();
        initWidget(m_panel);
    }

    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<List<String>> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    // Fires with the remaining values after removal; the index must lie within the panel's widget
    // count.
    public void removeElement(int index) {
        m_panel.remove(index);
        ValueChangeEvent.fire(this, getValue());
    }

    public void removeElement(T element) {
        m_panel.remove(((Widget) element));
        ValueChangeEvent.fire(this, getValue());
    }

    // Any edit to the element fires again as a change to the group, carrying the whole list; the
    // element must be a Widget, because it is cast to one.
    protected void addElement(HasValue<String> element) {
        element.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> event) {
                ValueChangeEvent.fire(FormElementGroupImpl.this, getValue());
            }
        });

        m_panel.add(((Widget) element));
        if (!m_silent) {
            ValueChangeEvent.fire(this, getValue());
        }
    }

    public List<T> getElements() {
        List<T> elements = new ArrayList<T>();

        for (int i = 0; i < m_panel.getWidgetCount(); i++) {
            elements.add((T) m_panel.getWidget(i));
        }

        return elements;
    }

    protected InternalUIFactory getUIFactory() {
        return m_uiFactory;
    }

    // Skips values that StringUtil.isEmpty reports as empty, so elements "a", "" and "b" yield [a,
    // b].
    public List<String> getValue() {
        List<String> values = new ArrayList<String>();

        for (int i = 0; i < m_panel.getWidgetCount(); i++) {
            String value = ((T) m_panel.getWidget(i)).getValue();
            if (!StringUtil.isEmpty(value)) {
                values.add(value);
            }
        }

        return values;
    }

    // Counts elements, not values, so a group holding a single blank element is not empty even
    // though getValue returns an empty list.
    public boolean isEmpty() {
        return m_panel.getWidgetCount() == 0;
    }

    public void setValue(List<String> value) {
        setValue(value, false);
    }

    public void setValue(List<String> values, boolean fireEvents) {
        // A null or equal list does nothing and fires no event. The comparison uses the filtered
        // values, so passing [a, ""] while showing "a" still rebuilds the list.
        if ((values == null) || getValue().equals(values)) {
            return;
        }

        m_panel.clear();

        m_silent = true;
        for (String value : values) {
            addElement().setValue(value);
        }
        m_silent = false;

        if (fireEvents) {
            // Fires once, with the argument list itself, after every element has been added.
            ValueChangeEvent.fire(this, values);
        }
    }
}
