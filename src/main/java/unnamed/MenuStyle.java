package unnamed;

/**
 * Layout style of the overflow menu; int constants starting at 1.
 */
public final class MenuStyle {
    public static final int DEFAULT = 1;
    public static final int COMPACT = 2;
    public static final int TABLET = 3;
    private static final int[] VALUES = {DEFAULT, COMPACT, TABLET};

    private MenuStyle() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
