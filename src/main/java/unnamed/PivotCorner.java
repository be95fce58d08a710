package unnamed;

/**
 * Corner of a view that a scale animation pivots on; int constants starting at 1.
 */
public final class PivotCorner {
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 3;
    public static final int BOTTOM_RIGHT = 4;
    private static final int[] VALUES = {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT};

    private PivotCorner() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
