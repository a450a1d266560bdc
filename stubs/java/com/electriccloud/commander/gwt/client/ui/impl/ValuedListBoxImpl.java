// Part of the stand-in for the build server's client SDK (not available): the list box behind ValuedListBox.
package com.electriccloud.commander.gwt.client.ui.impl;

import com.electriccloud.commander.gwt.client.ui.ValuedListBox;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.ListBox;

/** Its value is the value of the selected item (null when none is selected). */
class ValuedListBoxImpl extends ListBox implements ValuedListBox {

    ValuedListBoxImpl() {
        addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                ValueChangeEvent.fire(ValuedListBoxImpl.this, getValue());
            }
        });
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    @Override
    public String getValue() {
        int index = getSelectedIndex();

        return index < 0 ? null : getValue(index);
    }

    @Override
    public void setValue(String value) {
        setValue(value, false);
    }

    /** Selects the item of that value; none when no item has it. */
    @Override
    public void setValue(String value, boolean fireEvents) {
        String oldValue = getValue();
        int selected = -1;

        for (int i = 0; i < getItemCount() && selected < 0; i++) {
            if (getValue(i).equals(value)) {
                selected = i;
            }
        }

        setSelectedIndex(selected);

        if (fireEvents) {
            ValueChangeEvent.fireIfNotEqual(this, oldValue, getValue());
        }
    }
}
