package garreto.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * An action widget shown in a page header.
 */
public interface PageHeaderAction
        extends IsWidget {
}
