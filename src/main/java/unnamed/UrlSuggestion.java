/*
 * Offers the typed text itself as a search-for-URL entry. Title and URL both equal the query, and
 * relevance Integer.MAX_VALUE puts it ahead of any lower relevance when sorted.
 */
package unnamed;

final class UrlSuggestion extends Suggestion {
    final UrlSuggestionProvider parent;
    final String query;
    private final String text;

    UrlSuggestion(UrlSuggestionProvider parent, String query) {
        super();

        this.parent = parent;
        this.query = query;
        this.text = query;
    }

    public final boolean isSearch() {
        return true;
    }

    public final SuggestionType getType() {
        return SuggestionType.SEARCH_FOR_URL;
    }

    public final String getTitle() {
        return this.text;
    }

    public final String getUrl() {
        return this.text;
    }

    public final int getRelevance() {
        return Integer.MAX_VALUE;
    }
}
