package unnamed;

/**
 * Maps the page context menu's commands (CommandTypes) to the case numbers that
 * TabController.onMenuAction switches on.
 */
final class TabSwitchMap {
    /** Indexed by command - 1; a slot left at 0 matches no case. */
    static final int[] MENU_ACTION = new int[CommandTypes.values().length];

    static {
        try {
            MENU_ACTION[CommandTypes.OPEN_LINK - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MENU_ACTION[CommandTypes.OPEN_IN_NEW_TAB - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MENU_ACTION[CommandTypes.OPEN_IN_PRIVATE_TAB - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MENU_ACTION[CommandTypes.SAVE_IMAGE - 1] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            MENU_ACTION[CommandTypes.COPY_LINK - 1] = 8;
        } catch (NoSuchFieldError e) {}
        MENU_ACTION[CommandTypes.ADD_SEARCH_ENGINE - 1] = 11;
        try {
            MENU_ACTION[CommandTypes.SHARE_LINK - 1] = 4;
        } catch (NoSuchFieldError e) {}
    }

    private TabSwitchMap() {
    }
}
