/*
 * Holds a lookup table that is built once at class load and indexed by a mode value minus one.
 */
package unnamed;

/**
 * Maps each ButtonMode to a 1-based case number. Entries never set stay 0.
 */
public final class BarStateSwitchMap {
    public static final int[] stateIndex = new int[ButtonMode.values().length];

    static {
        // Each assignment sits in its own try block, so a missing constant (NoSuchFieldError)
        // leaves only that slot at 0.
        try {
            stateIndex[ButtonMode.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndex[ButtonMode.FOURTH - 1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndex[ButtonMode.SECOND - 1] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndex[ButtonMode.THIRD - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
