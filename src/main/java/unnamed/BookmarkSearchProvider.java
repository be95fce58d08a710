/*
 * Suggestion provider that turns bookmarks whose URL matches the query into favorite suggestions.
 * It searches the whole bookmark tree from the root folder and always reports through the
 * callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkSearchProvider implements SuggestionProvider {
    private BookmarkManager2 bookmarks;

    public BookmarkSearchProvider(BookmarkManager2 bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public final void query(String query, boolean userTyping, ProviderCallback callback) {
        List<Suggestion> matches = new ArrayList<>();
        // An empty query skips the search, but the callback still receives an empty list.
        if (query.length() > 0) {
            // The search starts at the root folder, so nested bookmarks are included.
            List<FavoriteItem> suggestions = (List<FavoriteItem>) bookmarks.findAll(
                    new UrlMatchFilter(bookmarks, query), bookmarks.getRootFolder());
            for (FavoriteItem bm : suggestions) {
                matches.add(new FavoriteSuggestion(bm));
            }
        }
        callback.onSuggestions(matches);
    }
}
