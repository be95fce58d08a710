/*
 * Represents a search-engine suggestion. The text is both title and URL, it always counts as a
 * search, and its relevance comes from the callback that built it.
 */
package unnamed;

final class SearchSuggestion extends Suggestion {
    private final String text;
    private final int relevance;

    public SearchSuggestion(String text, int relevance) {
        this.text = text;
        this.relevance = relevance;
    }

    @Override
    public final SuggestionType getType() {
        return SuggestionType.SEARCH_SUGGESTION;
    }

    @Override
    public final String getTitle() {
        return this.text;
    }

    @Override
    public final String getUrl() {
        return this.text;
    }

    @Override
    public final boolean isSearch() {
        return true;
    }

    @Override
    public final int getRelevance() {
        return this.relevance;
    }
}
