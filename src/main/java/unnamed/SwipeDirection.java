/*
 * Classifies vertical deltas: a magnitude under 1 is NONE, so -0.5 is NONE, -3 is UP and 5 is
 * DOWN.
 */
package unnamed;

final class SwipeDirection {
    static int fromDelta(float dy) {return Math.abs(dy) < 1 ? NONE : dy < 0 ? UP : DOWN;}

    protected SwipeDirection() {}

    public static final int UP = 1, DOWN = 2, NONE = 3;

    private static final int[] VALUES = { UP, DOWN, NONE };
}
