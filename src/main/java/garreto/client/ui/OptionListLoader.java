package garreto.client.ui;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Loads a list of options into a selector widget.
 */
public interface OptionListLoader {
    // -------------------------------------------------------------------------------------
    // Public methods

    /**
     * Replace the existing options with the given strings.
     * @param options List of options
     */
    void updateSuggestions(@NotNull List<String> options);
}
