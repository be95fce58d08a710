/*
 * Loads up to ten shortcuts from the core once, at construction, skipping any whose URL is already
 * a bookmark. It offers them only for an empty query.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShortcutProvider implements SuggestionProvider {
    private final List<Suggestion> shortcuts = new ArrayList();
    private final int maxItems = 10;
    private final BookmarkManager2 bookmarks;

    public ShortcutProvider(BookmarkManager2 bookmarks) {
        this.bookmarks = bookmarks;
        this.loadShortcuts();
    }

    private void loadShortcuts() {
        int[] ids = AppCore.instance.core.getShortcutIds();
        int index = 0;

        // Stops at the end of the id array or once ten suggestions are kept; skipped bookmarks do
        // not count toward the limit.
        while(index < ids.length && this.shortcuts.size() < this.maxItems) {
            String title = AppCore.instance.core.getShortcutTitle(ids[index]);
            String url = AppCore.instance.core.getShortcutUrl(ids[index]);
            if (this.bookmarks.findByUrl(url) == null) {
                this.shortcuts.add(new ShortcutSuggestion(this, title, url));
            }

            ++index;
        }

    }

    @Override
    public final void query(String query, boolean urlOnly, ProviderCallback listener) {
        // A non-empty query gets an empty list, and the read-only view shares the stored list.
        listener.onSuggestions(TextUtils.isEmpty(query) ? Collections.unmodifiableList(shortcuts) : Collections.emptyList());
    }
}
