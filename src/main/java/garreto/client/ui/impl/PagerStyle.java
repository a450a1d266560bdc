/*
 * A SimplePager style type that adds no rules of its own.
 */
package garreto.client.ui.impl;

import com.google.gwt.user.cellview.client.SimplePager;

public interface PagerStyle
        extends SimplePager.Style
{
    // No additional rules
}
