package garreto.client.ui;

import com.google.gwt.safehtml.shared.SafeUri;

import org.jetbrains.annotations.Nullable;

/**
 * An action offered on a value, for example a row of a table or an object
 * shown on a page. The action is either a link to the URL from
 * {@link #generateUrl(Object)} or, when that is null, code run by
 * {@link #onAction(Object)}.
 *
 * @param <T> the type of the value the action applies to
 */
public interface Action<T> {

    /**
     * Creates the URL the action leads to for the given value.
     *
     * @param value the value the action applies to
     * @return the URL, or null when the action is run by {@link #onAction(Object)}
     */
    @Nullable
    SafeUri generateUrl(T value);

    /**
     * Runs the action on the given value.
     *
     * @param value the value the action applies to
     * @return true when the action was handled, false to go on with the default behaviour
     */
    boolean onAction(T value);

    /**
     * Gets the label shown for the action on the given value.
     *
     * @param value the value the action applies to
     * @return the label
     */
    String getLabel(T value);
}
