/*
 * Int constant set starting at 1; VALUES holds both constants in order.
 */
package unnamed;

public final class LayoutMode {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    private static final int[] VALUES;

    static {
        VALUES = new int[]{FIRST, SECOND};
    }

    protected LayoutMode() {
    }
}
