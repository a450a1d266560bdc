/*
 * Wraps a GWT SuggestBox whose oracle must be a MultiWordSuggestOracle and whose display must be a
 * DefaultSuggestionDisplay, which the casts here rely on. The constructor registers this object
 * for focus, blur and selection events, and updateSuggestions, its OptionListLoader entry point,
 * refills the oracle with new values. Focus shows the list at once, and m_hasFocus lets a later
 * update redraw a list the user is waiting on.
 */
package garreto.client.ui;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.MultiWordSuggestOracle;
import com.google.gwt.user.client.ui.MultiWordSuggestOracle.MultiWordSuggestion;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.SuggestBox.DefaultSuggestionDisplay;
import com.google.gwt.user.client.ui.SuggestOracle.Suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public class SuggestBoxWrapper
    implements BlurHandler, FocusHandler, SelectionHandler<Suggestion>,
        OptionListLoader
{
    //~ Static fields/initializers ---------------------------------------------

    public static final int    DEFAULT_LIMIT  = 20;
    public static final String NON_WORD_CHARS = " :-_";

    //~ Instance fields --------------------------------------------------------

    private final SuggestBox m_suggestBox;
    /**
     * Set by onFocus and cleared by onBlur, it makes updateSuggestions show new options when
     * values arrive while the box is focused but no list is open.
     */
    protected boolean        m_hasFocus;

    //~ Constructors -----------------------------------------------------------

    public SuggestBoxWrapper(SuggestBox suggestBox) {
        m_suggestBox = suggestBox;
        // With auto-select off, no suggestion is highlighted by default, so Enter keeps the typed
        // text.
        m_suggestBox.setAutoSelectEnabled(false);
        m_suggestBox.setLimit(DEFAULT_LIMIT);
        m_suggestBox.getValueBox().addFocusHandler(this);
        m_suggestBox.getValueBox().addBlurHandler(this);
        m_suggestBox.addSelectionHandler(this);
    }

    //~ Methods ----------------------------------------------------------------

    public void clearSuggestions() {
        MultiWordSuggestOracle oracle = (MultiWordSuggestOracle)m_suggestBox.getSuggestOracle(); // NOPMD

        oracle.clear();
        oracle.setDefaultSuggestions(Collections.<Suggestion>emptyList());
        ((DefaultSuggestionDisplay)m_suggestBox.getSuggestionDisplay())
            .hideSuggestions();
    }

    @Override public void onBlur(BlurEvent event) {
        m_hasFocus = false;
    }

    @Override public void onFocus(FocusEvent event) {
        m_hasFocus = true;
        // Showing the list on focus shows the default suggestions when the box is empty.
        m_suggestBox.showSuggestionList();
    }

    @Override public void onSelection(
        SelectionEvent<Suggestion> suggestionSelectionEvent)
    {
        // Fires a value change with the chosen text, so value change listeners are notified when a
        // suggestion is picked.
        ValueChangeEvent.fire(
            m_suggestBox,
            suggestionSelectionEvent.getSelectedItem().getReplacementString());
    }

    /**
     * The oracle matches typing against all values, but the default list shown for empty input is
     * capped at DEFAULT_LIMIT; with 50 values, the first 20 appear on focus and typing searches
     * all 50.
     */
    @Override public void updateSuggestions(@NotNull List<String> values) {
        MultiWordSuggestOracle suggestOracle =
            (MultiWordSuggestOracle)m_suggestBox.getSuggestOracle();

        suggestOracle.clear();
        suggestOracle.addAll(values);

        Collection<Suggestion> suggestions =
            new ArrayList<Suggestion>(DEFAULT_LIMIT);

        for (String value : values.subList(0, Math.min(values.size(), DEFAULT_LIMIT))) {
            // The display string is escaped because a MultiWordSuggestion's display string is
            // rendered as HTML.
            suggestions.add(
                new MultiWordSuggestion(value, SafeHtmlUtils.htmlEscape(value)));
        }

        suggestOracle.setDefaultSuggestions(suggestions);

        DefaultSuggestionDisplay display =
            (DefaultSuggestionDisplay)m_suggestBox.getSuggestionDisplay();

        // Hiding and then showing the list redraws it with the new suggestions.
        if (display.isSuggestionListShowing() || m_hasFocus) {
            display.hideSuggestions();
            m_suggestBox.showSuggestionList();
        }
    }

    //~ Accessors --------------------------------------------------------------

    public SuggestBox getSuggestBox() {
        return m_suggestBox;
    }

    /**
     * This changes the box's match limit only; the default list built in updateSuggestions stays
     * capped at DEFAULT_LIMIT.
     */
    public void setLimit(int limit) {
        m_suggestBox.setLimit(limit);
    }
}
