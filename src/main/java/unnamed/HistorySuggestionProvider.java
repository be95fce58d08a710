/*
 * Searches the history index only for queries of three or more characters, and scores each hit by
 * whether the settings lookup finds its URL.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class HistorySuggestionProvider implements SuggestionProvider {
    @Override
    public final void query(String query, boolean f_by_word, ProviderCallback listener) {
        List<Suggestion> suggestions = new LinkedList();
        // Shorter queries still call the listener, with an empty list.
        if (query.length() >= 3) {
            Iterator<SearchResult> searchItr = HistoryIndex.getInstance().index.search(query).iterator();

            while(true) {
                if (!searchItr.hasNext()) {
                    break;
                }

                HistoryTarget item = (HistoryTarget) searchItr.next().item;
                boolean bookmarked = ServiceLocator.getSettings().findByUrl(item.getUrl()) != null;
                // A bookmarked item with score 40 gets 1040; an unbookmarked one gets 740.
                int score = bookmarked ? 1000 : 700;
                score += item.score;
                suggestions.add(new HistorySuggestion(item, score));
            }
        }

        listener.onSuggestions(suggestions);
    }
}
