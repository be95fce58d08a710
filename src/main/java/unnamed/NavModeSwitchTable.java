package unnamed;

/** Maps the display mode values to the case numbers used in switches. */
final class NavModeSwitchTable {
    static final int[] displayModes = new int[DisplayMode.values().length];

    static {
        try {
            // Same scheme as BrowserSwitchTables: constant minus one is the slot, and a missing
            // field leaves 0, which requiresNewTab treats as its default.
            displayModes[DisplayMode.IF_NO_TAB - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            displayModes[DisplayMode.NEW_TAB - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            displayModes[DisplayMode.IF_NO_HISTORY - 1] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
