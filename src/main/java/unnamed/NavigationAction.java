package unnamed;

/**
 * What a NavigateEvent asks of the overflow menu or the bottom suggestions; int constants starting at 1.
 */
public final class NavigationAction {
    public static final int SHOW = 1;
    public static final int HIDE = 2;
    public static final int CLOSE = 3;
    private static final int[] VALUES = {SHOW, HIDE, CLOSE};

    private NavigationAction() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
