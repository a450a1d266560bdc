/*
 * Pairs a readable and writable value with access to its widget.
 */
package garreto.client;

import com.electriccloud.commander.gwt.client.ui.HasWidget;
import com.google.gwt.user.client.ui.HasValue;

public interface FormValue<I>
        extends HasValue<I>, HasWidget
{

}
