// Part of the stand-in for the build server's client SDK (not available): the default UIFactory.
package com.electriccloud.commander.gwt.client.ui.impl;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.gwt.client.protocol.CommanderRequestManagerImpl;
import com.electriccloud.commander.gwt.client.ui.ErrorPanel;
import com.electriccloud.commander.gwt.client.ui.FormBuilder;
import com.electriccloud.commander.gwt.client.ui.FormTable;
import com.electriccloud.commander.gwt.client.ui.RadioButtonGroup;
import com.electriccloud.commander.gwt.client.ui.UIFactory;
import com.electriccloud.commander.gwt.client.ui.ValuedListBox;
import com.google.gwt.user.client.ui.Panel;

/** Creates the SDK's widgets; holds the request manager of the widgets that talk to the server. */
public class UIFactoryImpl implements UIFactory {

    protected CommanderRequestManager m_requestManager = new CommanderRequestManagerImpl();

    @Override
    public ErrorPanel createErrorPanel() {
        return new ErrorPanelImpl();
    }

    @Override
    public FormBuilder createFormBuilder() {
        return new FormBuilderImpl(this);
    }

    @Override
    public FormTable createFormTable() {
        return new FormTableImpl();
    }

    @Override
    public RadioButtonGroup createRadioButtonGroup(String name, String defaultValue, Panel panel) {
        return new RadioButtonGroupImpl(name, defaultValue, panel);
    }

    @Override
    public ValuedListBox createValuedListBox() {
        return new ValuedListBoxImpl();
    }
}
