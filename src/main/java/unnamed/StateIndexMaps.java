/*
 * Each array is indexed by an int enum value minus one and holds case numbers 1 to 3; a slot never
 * filled stays 0, which OmniBarUpdater's switches send to default. Each store has its own try, so
 * a NoSuchFieldError for one constant leaves the others filled.
 */
package unnamed;

// Switch maps from the int enum values to case indices.
public final class StateIndexMaps {
    public static final int[] modeCounts = new int[ActionType.values().length];
    static final int[] buttonModeIndex;

    static {
        try {
            modeCounts[ActionType.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeCounts[ActionType.SECOND - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeCounts[ActionType.THIRD - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        buttonModeIndex = new int[ButtonMode.values().length];
        try {
            buttonModeIndex[ButtonMode.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            buttonModeIndex[ButtonMode.SECOND - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            buttonModeIndex[ButtonMode.THIRD - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
