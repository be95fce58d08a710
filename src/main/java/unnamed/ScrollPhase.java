package unnamed;

/**
 * Int constants starting at 1 for what a ScrollState is doing: resting, scrolling to a target
 * along an interpolator, or flinging along its curves.
 */
public final class ScrollPhase {
    public static final int IDLE = 1;
    public static final int SCROLL = 2;
    public static final int FLING = 3;

    private static final int[] VALUES = {IDLE, SCROLL, FLING};

    private ScrollPhase() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
