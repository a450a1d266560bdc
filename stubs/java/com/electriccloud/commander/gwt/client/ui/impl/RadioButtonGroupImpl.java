// Part of the stand-in for the build server's client SDK (not available): the radio buttons behind RadioButtonGroup.
package com.electriccloud.commander.gwt.client.ui.impl;

import com.electriccloud.commander.gwt.client.ui.RadioButtonGroup;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;

import java.util.LinkedHashMap;
import java.util.Map;

/** Wraps the given panel, to which the radio buttons are added; its value is the checked button's value. */
class RadioButtonGroupImpl extends Composite implements RadioButtonGroup {

    private final String m_name;
    private final Panel m_panel;
    private final Map<String, RadioButton> m_radios = new LinkedHashMap<String, RadioButton>();
    private String m_value;

    RadioButtonGroupImpl(String name, String defaultValue, Panel panel) {
        m_name = name;
        m_panel = panel;
        m_value = defaultValue;
        initWidget(panel);
    }

    @Override
    public void addRadio(String label, final String value) {
        RadioButton radio = new RadioButton(m_name, label);

        radio.setFormValue(value);
        radio.setValue(value.equals(m_value));
        radio.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                if (event.getValue()) {
                    m_value = value;
                    ValueChangeEvent.fire(RadioButtonGroupImpl.this, value);
                }
            }
        });
        m_radios.put(value, radio);
        m_panel.add(radio);
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    @Override
    public String getValue() {
        return m_value;
    }

    @Override
    public Widget getWidget() {
        return this;
    }

    @Override
    public void setValue(String value) {
        setValue(value, false);
    }

    /** Checks the button of that value; with no such button none is checked and the value is null. */
    @Override
    public void setValue(String value, boolean fireEvents) {
        String oldValue = m_value;

        m_value = m_radios.containsKey(value) ? value : null;

        for (Map.Entry<String, RadioButton> entry : m_radios.entrySet()) {
            entry.getValue().setValue(entry.getKey().equals(m_value));
        }

        if (fireEvents) {
            ValueChangeEvent.fireIfNotEqual(this, oldValue, m_value);
        }
    }
}
