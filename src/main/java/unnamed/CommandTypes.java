package unnamed;

/**
 * Commands of the page's popup menus; int constants starting at 1. The text selection menu's
 * commands (COPY to OPEN) go to ContextMenuActionListener, the link and image commands to
 * TabController.
 */
public final class CommandTypes {
    public static final int COPY = 1;
    public static final int NO_ACTION = 2;
    public static final int SELECT_ALL = 3;
    public static final int SEARCH = 4;
    public static final int OPEN = 5;
    public static final int OPEN_IN_NEW_TAB = 6;
    public static final int OPEN_IN_BACKGROUND_TAB = 7;
    public static final int OPEN_IN_PRIVATE_TAB = 8;
    public static final int COPY_LINK = 9;
    public static final int OPEN_LINK = 10;
    public static final int SHARE_LINK = 11;
    public static final int SAVE_IMAGE = 12;
    public static final int SEARCH_IMAGE = 13;
    public static final int OPEN_IMAGE_NEW_TAB = 14;
    public static final int ADD_SEARCH_ENGINE = 15;
    private static final int[] VALUES = {COPY, NO_ACTION, SELECT_ALL, SEARCH, OPEN, OPEN_IN_NEW_TAB,
            OPEN_IN_BACKGROUND_TAB, OPEN_IN_PRIVATE_TAB, COPY_LINK, OPEN_LINK, SHARE_LINK, SAVE_IMAGE,
            SEARCH_IMAGE, OPEN_IMAGE_NEW_TAB, ADD_SEARCH_ENGINE};

    private CommandTypes() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
