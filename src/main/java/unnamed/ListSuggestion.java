/*
 * Presents one list entry as a non-search HISTORY suggestion.
 */
package unnamed;

final class ListSuggestion extends Suggestion {
    final SuggestionListProvider parent;
    final ListEntry entry;

    ListSuggestion(SuggestionListProvider parent, ListEntry entry) {
        super();

        this.parent = parent;
        this.entry = entry;
    }

    public final boolean isSearch() {
        return false;
    }

    public final SuggestionType getType() {
        return SuggestionType.HISTORY;
    }

    public final String getTitle() {
        return this.entry.title;
    }

    public final String getUrl() {
        return this.entry.url;
    }

    public final int getRelevance() {
        // This is Integer.MAX_VALUE minus one, so these entries sort just below the URL suggestion
        // and ahead of scored history and search results.
        return 2147483646;
    }
}
