/*
 * Kinds of suggestion; native items name one by string, and providers register under these names.
 */
package unnamed;

public enum SuggestionType {
    BOOKMARK,
    TYPED,
    HISTORY,
    FAVORITE,
    SEARCH_SUGGESTION,
    SEARCH,
    SEARCH_HISTORY,
    SEARCH_FOR_URL,
    WEBUI
}
