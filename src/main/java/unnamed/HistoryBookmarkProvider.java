/*
 * Answers a query with history index matches, each scored 900 plus its own score. The listener is
 * called once either way, with an empty list for an empty query.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class HistoryBookmarkProvider implements SuggestionProvider {
    @Override
    public final void query(String query, boolean byWord, ProviderCallback listener) {
        List<Suggestion> suggestions = new LinkedList();
        if (query.length() > 0) {
            int score;
            Iterator<HistoryTarget> searchItr = HistoryIndex.getInstance().search(query).iterator();

            while(true) {
                if (!searchItr.hasNext()) {
                    break;
                }

                HistoryTarget target = searchItr.next();
                // A target with score 25 ends at relevance 925.
                score = 900 + target.score;
                suggestions.add(new HistorySuggestion(target, score));
            }
        }

        listener.onSuggestions(suggestions);
    }
}
