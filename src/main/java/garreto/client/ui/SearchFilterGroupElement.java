/*
 * String-valued widget serving as one member of a search filter group.
 */
package garreto.client.ui;

import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;

public interface SearchFilterGroupElement
    extends HasValue<String>, IsWidget
{
    
}
