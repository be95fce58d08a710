package unnamed;

/**
 * What the action bar shows; int constants starting at 1. CATEGORY_TOOLBAR is the Discover category toolbar.
 */
public final class ActionBarMode {
    public static final int NORMAL = 1;
    public static final int OVERLAY = 2;
    public static final int FIND_IN_PAGE = 3;
    public static final int CATEGORY_TOOLBAR = 4;
    public static final int LEAVING_DISCOVER = 5;
    private static final int[] VALUES = {NORMAL, OVERLAY, FIND_IN_PAGE, CATEGORY_TOOLBAR, LEAVING_DISCOVER};

    private ActionBarMode() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
