/*
 * Action with a fixed label that produces no URL and accepts every value.
 */
package garreto.client.ui;

import com.google.gwt.safehtml.shared.SafeUri;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

public class DefaultAction<T> implements Action<T> {

    private final String m_label;

    public DefaultAction(String label) {
        m_label = label;
    }

    /**
     * Returns null for every value, so no link target is produced.
     */
    @Override
    @NonNls @Nullable
    public SafeUri generateUrl(final T value) {
        return null;
    }

    /**
     * Reports success without doing anything.
     */
    @Override
    public boolean onAction(final T value) {
        return true;
    }

    @Override
    public String getLabel(final T value) {
        return m_label;
    }
}
