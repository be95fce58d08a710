package unnamed;

/**
 * Soft-input modes applied by SoftInputModeHelper; int constants starting at 1.
 */
public final class SoftInputMode {
    public static final int ADJUST_RESIZE = 1;
    public static final int ADJUST_PAN = 2;
    public static final int ADJUST_NOTHING = 3;
    public static final int HIDDEN = 4;
    /** The mode the window starts in, restored when the omnibar is left. */
    public static final int DEFAULT = ADJUST_RESIZE;
    private static final int[] VALUES = {ADJUST_RESIZE, ADJUST_PAN, ADJUST_NOTHING, HIDDEN};

    private SoftInputMode() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
