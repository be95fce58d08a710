/*
 * Lookup table from PivotCorner constants to the switch cases used in ScaleAnimations.
 */
package unnamed;

/**
 * Maps {@link PivotCorner} values to the case numbers used by {@link ScaleAnimations}.
 */
final class PivotCornerSwitch {
    /**
     * Indexed by corner constant minus 1. Slots left unset stay 0, which falls to the default
     * branch.
     */
    static final int[] cases = new int[PivotCorner.values().length];

    static {
        // A missing constant is caught and ignored, so its slot keeps 0.
        try {
            cases[PivotCorner.TOP_LEFT - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[PivotCorner.TOP_RIGHT - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[PivotCorner.BOTTOM_LEFT - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[PivotCorner.BOTTOM_RIGHT - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
