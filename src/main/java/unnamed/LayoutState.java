package unnamed;

/**
 * Layout state of the OmniLayout, which sets the side offsets and the buttons shown; int constants starting at 1.
 */
public final class LayoutState {
    public static final int EDIT = 1;
    public static final int FIXED = 2;
    public static final int DEFAULT = 3;
    public static final int BACK_ONLY = 4;
    public static final int NAVIGATION = 5;
    public static final int HIDDEN = 6;
    private static final int[] VALUES = {EDIT, FIXED, DEFAULT, BACK_ONLY, NAVIGATION, HIDDEN};

    private LayoutState() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
