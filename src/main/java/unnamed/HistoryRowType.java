package unnamed;

/**
 * Int constants starting at 1 for the kinds of rows in the history list.
 */
public final class HistoryRowType {
    public static final int HEADER = 1;
    public static final int ENTRY = 2;
    public static final int GROUP = 3;

    private static final int[] VALUES = {HEADER, ENTRY, GROUP};

    private HistoryRowType() {
    }

    public static int[] all() {
        return VALUES.clone();
    }
}
