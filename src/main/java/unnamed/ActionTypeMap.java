package unnamed;

/**
 * Maps {@link ActionBarMode} values (minus one) to the case numbers of ActionBar.setMode.
 */
public final class ActionTypeMap {
    public static final int[] stateMap = new int[ActionBarMode.values().length];

    static {
        stateMap[ActionBarMode.NORMAL - 1] = 1;
        stateMap[ActionBarMode.OVERLAY - 1] = 2;
        stateMap[ActionBarMode.FIND_IN_PAGE - 1] = 3;
        stateMap[ActionBarMode.CATEGORY_TOOLBAR - 1] = 4;
        stateMap[ActionBarMode.LEAVING_DISCOVER - 1] = 5;
    }

    private ActionTypeMap() {
    }
}
