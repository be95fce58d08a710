package unnamed;

/**
 * Maps each BarState to a 1-based case number. Entries never set stay 0.
 */
public final class BarStateSwitchMap {
    public static final int[] stateIndex = new int[BarState.values().length];

    static {
        try {
            // A constant missing at runtime is skipped instead of failing class initialization.
            stateIndex[BarState.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndex[BarState.FOURTH - 1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndex[BarState.SECOND - 1] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateIndex[BarState.THIRD - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
