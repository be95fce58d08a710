package unnamed;

/**
 * Same scheme with its own numbering: SEARCH_SUGGESTION is 5 and SEARCH is 6. WEBUI takes 8, which
 * pushes SEARCH_FOR_URL to 9, so these numbers are not interchangeable with SearchTypeOrdinalMap.
 */
public final class SearchTypeOrdinalMapWebui {
    public static final int[] mapping;

    static {
        int[] iArr = new int[SearchType.values().length];
        try {
            iArr[SearchType.TYPED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[SearchType.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[SearchType.FAVORITE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[SearchType.BOOKMARK.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr[SearchType.SEARCH_SUGGESTION.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr[SearchType.SEARCH.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            iArr[SearchType.SEARCH_HISTORY.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            iArr[SearchType.WEBUI.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            iArr[SearchType.SEARCH_FOR_URL.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        mapping = iArr;
    }
}
