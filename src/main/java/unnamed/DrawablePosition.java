package unnamed;

/**
 * Sides of a TextView's compound drawables; int constants starting at 1, so 0 means none.
 */
public final class DrawablePosition {
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;
    /** In TextView.getCompoundDrawables order. */
    private static final int[] ALL = {LEFT, TOP, RIGHT, BOTTOM};

    private DrawablePosition() {
    }

    public static int[] all() {
        return ALL.clone();
    }
}
