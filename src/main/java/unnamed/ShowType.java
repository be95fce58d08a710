package unnamed;

/**
 * Int constants starting at 1 for the bulk actions of the tab menu: close every tab and start
 * afresh, or keep only the active tab.
 */
public final class ShowType {
    public static final int CLEAR_ALL = 1;
    public static final int RESTORE_LAST = 2;

    private static final int[] VALUES = {CLEAR_ALL, RESTORE_LAST};

    private ShowType() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
