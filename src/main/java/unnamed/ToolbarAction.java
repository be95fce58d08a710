package unnamed;

/**
 * Find-in-page and toolbar actions carried in TitledIndex.index; int constants starting at 1.
 */
public final class ToolbarAction {
    public static final int FIND = 1;
    public static final int FIND_IN_PAGE = 2;
    public static final int CLOSE = 3;
    public static final int NEXT = 4;
    public static final int PREVIOUS = 5;
    public static final int BACK = 6;
    private static final int[] VALUES = {FIND, FIND_IN_PAGE, CLOSE, NEXT, PREVIOUS, BACK};

    private ToolbarAction() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
