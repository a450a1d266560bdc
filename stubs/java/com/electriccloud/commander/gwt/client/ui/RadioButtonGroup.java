// Part of the stand-in for the build server's client SDK (not available): a group of radio buttons with one value.
package com.electriccloud.commander.gwt.client.ui;

import com.google.gwt.user.client.ui.HasValue;

public interface RadioButtonGroup extends HasValue<String>, HasWidget {

    void addRadio(String label, String value);
}
