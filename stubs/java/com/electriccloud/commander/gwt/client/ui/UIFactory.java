// Part of the stand-in for the build server's client SDK (not available): factory of the SDK's widgets.
package com.electriccloud.commander.gwt.client.ui;

import com.google.gwt.user.client.ui.Panel;

public interface UIFactory {

    ErrorPanel createErrorPanel();

    FormBuilder createFormBuilder();

    FormTable createFormTable();

    /**
     * A radio button group named {@code name} whose buttons are added to {@code panel};
     * its value is {@code defaultValue} until another button is chosen.
     */
    RadioButtonGroup createRadioButtonGroup(String name, String defaultValue, Panel panel);

    ValuedListBox createValuedListBox();
}
