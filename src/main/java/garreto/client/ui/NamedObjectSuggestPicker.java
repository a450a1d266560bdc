package garreto.client.ui;

import com.electriccloud.commander.client.domain.Named;
import com.google.gwt.user.client.ui.SuggestBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Support for loading the names of objects into a suggest box.
 */
public abstract class NamedObjectSuggestPicker {
    // -------------------------------------------------------------------------------------
    // Fields

    /**
     * Default name, for preference order, with multiple options present.
     */
    static final String DEFAULT_NAME = "default";

    // -------------------------------------------------------------------------------------
    // Public methods

    /**
     * Populate the suggest box with the names of the given objects.
     * @param suggestBox picker whose suggest options list will be populated
     * @param loadedSuggestions list of objects from which the names will be extracted
     * @param clobberDefaultValue {@code true} to set a default value: the only option, or
     * "default" if present among multiple options
     * @return list of the names
     */
    public static List<String> loadOptions(SuggestBox suggestBox,
                                           List<? extends Named> loadedSuggestions,
                                           boolean clobberDefaultValue) {
        // Names keep the order of loadedSuggestions, and duplicates are kept.
        List<String> options = new ArrayList<String>();

        for (Named obj : loadedSuggestions) {
            options.add(obj.getName());
        }
        // The wrapper replaces the box's suggestion list with these names.
        OptionListLoader loader = new SuggestBoxWrapper(suggestBox);

        loader.updateSuggestions(options);

        // With no options, or several options without "default", the box value stays unchanged.
        if (clobberDefaultValue) {
            final int numOptions = options.size();

            // Check for one name only; use it as the default selected value.
            if (numOptions == 1) {
                suggestBox.setValue(options.get(0));
            } else if ((numOptions > 1) && options.contains(DEFAULT_NAME)) {
                // Prefer the name "default", from multiple options.
                suggestBox.setValue(DEFAULT_NAME);
            }
        }
        // The same names that were loaded, in the same order.
        return options;
    }
}
