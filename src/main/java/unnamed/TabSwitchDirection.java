/*
 * Direction constants; onTabSwitch negates the amount only for BACKWARD, so every other value
 * moves forward.
 */
package unnamed;

public final class TabSwitchDirection {
    public static final int FORWARD = 1;
    public static final int BACKWARD = 2;
    private static final int[] VALUES;

    static {
        VALUES = new int[]{FORWARD, BACKWARD};
    }

    protected TabSwitchDirection() {
    }
}
