/*
 * Callback pair for a single suggestion being added to or removed from a set.
 */
package unnamed;

public interface SuggestionListener {
    void onSuggestionAdded(Suggestion suggestion);

    void onSuggestionRemoved(Suggestion suggestion);
}
