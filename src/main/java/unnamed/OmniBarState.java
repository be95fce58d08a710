/*
 * Int constants 1 and 2 for the bar's edit mode; OmniBarUpdater tests editMode against
 * RIGHT_VALUE.
 */
package unnamed;

public final class OmniBarState {
    public static final int LEFT_VALUE;
    public static final int RIGHT_VALUE;
    private static final int[] values;

    static {
        LEFT_VALUE = 1;
        RIGHT_VALUE = 2;
        values = new int[]{LEFT_VALUE, RIGHT_VALUE};
    }
}
