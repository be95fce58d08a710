/*
 * Two int view-mode constants, 1 and 2, also gathered in a private array.
 */
package unnamed;

public final class ViewModeConstants {
    public static final int MODE_FULL = 1;
    public static final int MODE_COMPACT = 2;

    private static final int[] MODE_VALUES = new int[] {
        MODE_FULL,
        MODE_COMPACT
    };

    protected ViewModeConstants() {
    }
}
