package unnamed;

/**
 * Int constants starting at 1 for the commands that a TitledIndex event sends to the current tab.
 */
public final class TabCommand {
    public static final int SET_STATUS = 1;
    public static final int START = 2;
    public static final int STOP = 3;
    public static final int RESUME_UI = 4;

    private static final int[] VALUES = {SET_STATUS, START, STOP, RESUME_UI};

    private TabCommand() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
