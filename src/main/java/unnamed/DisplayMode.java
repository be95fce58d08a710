package unnamed;

/**
 * Int constants starting at 1 for whether a navigation request opens a new tab: only when there
 * is no tab, always, or only when the current tab has history to keep.
 */
public final class DisplayMode {
    public static final int IF_NO_TAB = 1;
    public static final int NEW_TAB = 2;
    public static final int IF_NO_HISTORY = 3;

    private static final int[] VALUES = {IF_NO_TAB, NEW_TAB, IF_NO_HISTORY};

    private DisplayMode() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
