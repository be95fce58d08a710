/*
 * Presents a core shortcut as a non-search HISTORY suggestion with relevance 0, which places it
 * after any suggestion with positive relevance when sorted.
 */
package unnamed;

final class ShortcutSuggestion extends Suggestion {
    final ShortcutProvider parent;
    final String title;
    final String url;

    ShortcutSuggestion(ShortcutProvider parent, String title, String url) {
        super();

        this.parent = parent;
        this.title = title;
        this.url = url;
    }

    public final boolean isSearch() {
        return false;
    }

    public final SuggestionType getType() {
        return SuggestionType.HISTORY;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getRelevance() {
        return 0;
    }
}
