/*
 * Builds a fixed list of up to ten suggestions from the given entries at construction. It skips
 * bookmarked URLs, URLs that UrlUtils.isOperaUiNotTest accepts, and duplicates, then answers
 * queries by filtering that list by URL substring.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SuggestionListProvider implements SuggestionProvider {
    private final List<Suggestion> items = new ArrayList();
    private final int maxItems = 10;
    private final BookmarkManager2 bookmarks;

    public SuggestionListProvider(BookmarkManager2 bookmarks, Iterable<ListEntry> itemIterable) {
        this.bookmarks = bookmarks;
        this.addItems(itemIterable);
    }

    private void addItems(Iterable<ListEntry> iterable) {
        Set<String> seen = new HashSet();
        Iterator iter = iterable.iterator();

        // Rejected entries do not count toward the ten, so the iterable may be read past its tenth
        // element.
        while(iter.hasNext() && this.items.size() != this.maxItems) {
            ListEntry entry = (ListEntry)iter.next();
            boolean isBookmark = this.bookmarks.findByUrl(entry.url) != null;
            // The seen set tracks only kept URLs, so the first occurrence of a URL wins.
            if (!isBookmark && !UrlUtils.isOperaUiNotTest(entry.url) && !seen.contains(entry.url)) {
                seen.add(entry.url);
                this.items.add(new ListSuggestion(this, entry));
            }
        }

    }

    @Override
    public final void query(String query, boolean urlOnly, ProviderCallback listener) {
        List<Suggestion> filteredSuggestions = new ArrayList();
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            Suggestion suggestion = (Suggestion)iterator.next();
            // An empty query keeps every item; otherwise an item is kept only when its URL
            // contains the query, so the query "ex" keeps a URL holding "example".
            boolean hasUrl = !TextUtils.isEmpty(query) && TextUtils.indexOf(suggestion.getUrl(), query) < 0;
            if (!hasUrl) {
                filteredSuggestions.add(suggestion);
            }
        }

        listener.onSuggestions(filteredSuggestions);
    }
}
