/*
 * Bookmark-backed, non-search suggestion of type FAVORITE. It takes its title and URL from the
 * bookmark.
 */
package unnamed;

public final class FavoriteSuggestion extends Suggestion {
    private final FavoriteItem bookmark;
    private final int sortOrder;

    public FavoriteSuggestion(FavoriteItem bookmark) {
        this.bookmark = bookmark;
        // Every bookmark suggestion gets the same fixed relevance of 900.
        this.sortOrder = 900;
    }

    @Override
    public final boolean isSearch() {
        return false;
    }

    @Override
    public final SuggestionType getType() {
        return SuggestionType.FAVORITE;
    }

    @Override
    public final String getTitle() {
        return bookmark.getTitle();
    }

    @Override
    public final String getUrl() {
        return bookmark.getUrl();
    }

    @Override
    public final int getRelevance() {
        return sortOrder;
    }
}
