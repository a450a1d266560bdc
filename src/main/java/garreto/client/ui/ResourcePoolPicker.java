/*
 * String-valued widget for a resource pool whose options can be refreshed.
 */
package garreto.client.ui;

import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;

public interface ResourcePoolPicker
    extends HasValue<String>, IsWidget
{
    void refreshOptions();
}
