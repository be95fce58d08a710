package unnamed;

/**
 * Int constants starting at 1 for where a navigation comes from (typed, link, bookmark, ...):
 * the page mode of a NavigationRequest and the load type that a tab passes to its engine.
 */
public final class AdEventType {
    public static final int TYPED = 1;
    public static final int LINK = 2;
    public static final int FAVORITES = 3;
    public static final int SEARCH = 4;
    public static final int EXTERNAL = 5;
    public static final int HISTORY = 6;
    public static final int SAVED_PAGE = 7;
    public static final int DISCOVER = 8;
    public static final int START_PAGE = 9;
    public static final int SETTINGS = 10;
    public static final int SETTINGS_LINK = 11;
    public static final int MENU = 12;
    public static final int INTERNAL = 13;
    public static final int EULA = 14;
    public static final int SYNCED_TAB = 15;
    public static final int REOPENED_TAB = 16;
    public static final int USER = 17;
    public static final int TAB_REQUEST = 18;
    public static final int PAGE_REQUEST = 19;

    private static final int[] VALUES = {
        TYPED, LINK, FAVORITES, SEARCH, EXTERNAL, HISTORY, SAVED_PAGE, DISCOVER, START_PAGE,
        SETTINGS, SETTINGS_LINK, MENU, INTERNAL, EULA, SYNCED_TAB, REOPENED_TAB, USER,
        TAB_REQUEST, PAGE_REQUEST
    };

    private AdEventType() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
