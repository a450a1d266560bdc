// Part of the stand-in for the build server's client SDK (not available): a list box of label/value items whose value is the selected item's value.
package com.electriccloud.commander.gwt.client.ui;

import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;

public interface ValuedListBox extends HasValue<String>, IsWidget {

    /** Adds an item whose label is also its value. */
    void addItem(String value);

    void addItem(String label, String value);

    void clear();
}
