package unnamed;

/**
 * Maps each SuggestionType ordinal to a switch case number from 1 to 8. Types not listed stay 0 and
 * fall to the default case.
 */
public final class SearchTypeOrdinalMap {
    public static final int[] mapping;

    static {
        int[] iArr = new int[SuggestionType.values().length];
        // Each entry is guarded, so a constant missing from SuggestionType at run time leaves its slot
        // 0 instead of failing class initialization.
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
            iArr[SuggestionType.SEARCH.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr[SuggestionType.SEARCH_SUGGESTION.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            iArr[SuggestionType.SEARCH_HISTORY.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            iArr[SuggestionType.SEARCH_FOR_URL.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        mapping = iArr;
    }
}
