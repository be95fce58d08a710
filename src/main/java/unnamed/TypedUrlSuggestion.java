package unnamed;

/**
 * Domain suggestion with a fixed relevance of 700.
 */
public final class TypedUrlSuggestion extends Suggestion {
    private final String url;

    public TypedUrlSuggestion(String url) {
        this.url = url;
        relevance = 700;
    }

    private final int relevance;

    @Override
    public final boolean isSearch() {
        return false;
    }

    @Override
    public final SuggestionType getType() {
        return SuggestionType.TYPED;
    }

    @Override
    public final String getTitle() {
        return this.url;
    }

    @Override
    public final String getUrl() {
        return "http://" + this.url;
    }

    @Override
    public final int getRelevance() {
        return this.relevance;
    }
}
