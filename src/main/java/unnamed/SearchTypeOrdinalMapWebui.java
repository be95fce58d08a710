/*
 * Builds a table from SuggestionType ordinals to switch case numbers 1 to 9, and unlisted types
 * keep 0. Unlike SearchTypeOrdinalMap, it lists WEBUI and numbers SEARCH_SUGGESTION before SEARCH.
 */
package unnamed;

public final class SearchTypeOrdinalMapWebui {
    public static final int[] mapping;

    static {
        int[] iArr = new int[SuggestionType.values().length];
        // Each assignment has its own try, so a constant absent at run time leaves only its slot
        // at 0; for example, without WEBUI the other types still get 1 to 7 and 9.
        try {
            iArr[SuggestionType.TYPED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SuggestionType.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[SuggestionType.FAVORITE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[SuggestionType.BOOKMARK.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr[SuggestionType.SEARCH_SUGGESTION.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr[SuggestionType.SEARCH.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            iArr[SuggestionType.SEARCH_HISTORY.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            iArr[SuggestionType.WEBUI.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            iArr[SuggestionType.SEARCH_FOR_URL.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        mapping = iArr;
    }
}
