/*
 * Turns the default search engine's string results into at most four search suggestions whose
 * scores fall with position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class SearchResultsCallback implements ItemsCallback2 {
    final SearchSuggestionProvider parent;
    final boolean isUrlQuery;
    final ProviderCallback listener;

    SearchResultsCallback(SearchSuggestionProvider parent, boolean isUrlQuery, ProviderCallback listener) {
        this.parent = parent;

        this.isUrlQuery = isUrlQuery;
        this.listener = listener;
    }

    public final void onResult(String[] items) {
        int maxResults = 4;
        // Fewer than four items yield that many suggestions, and no items yield an empty list.
        int targetMax = Math.min(maxResults, items.length);
        List<Suggestion> results = new ArrayList(targetMax);

        for(int i = 0; i < targetMax; ++i) {
            String item = items[i];
            int d = items.length - i;

            // Search suggestions rank lower when the query already looks like a URL
            int score = this.isUrlQuery ? 300 : 600;
            // With six items and a non-URL query, scores run 606, 605, 604, 603; with a URL-like
            // query they run 306 down to 303.
            score += d;
            results.add(new SearchSuggestion(item, score));
        }

        this.listener.onSuggestions(results);
    }
}
