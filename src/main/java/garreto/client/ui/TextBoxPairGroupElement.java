/*
 * Combines a string value with widget access for one element of a pair group, adding no members.
 */
package garreto.client.ui;

import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;

public interface TextBoxPairGroupElement
    extends HasValue<String>, IsWidget
{
    //~ Methods ----------------------------------------------------------------

    // Marker interface
}
