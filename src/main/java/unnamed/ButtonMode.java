package unnamed;

/**
 * Icon mode of the omnibar's menu button; int constants starting at 1. THIRD is the drop-down mode and FOURTH hides the button for the bottom view.
 */
public final class ButtonMode {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    public static final int FOURTH = 4;
    private static final int[] VALUES = {FIRST, SECOND, THIRD, FOURTH};

    private ButtonMode() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
