/*
 * Receives a query and the read-only list of results delivered for it.
 */
package unnamed;

import java.util.List;

public interface SuggestionResultsListener {
    void onResults(String query, List<NativeSuggestion> suggestions);
}
