package unnamed;

/**
 * Int constants for what a touch on the tab switcher does: not decided yet, scroll the row of
 * tabs, or drag one tab up to close it. 0 means no touch.
 */
public final class TabTouchMode {
    public static final int UNDECIDED = 1;
    public static final int SCROLL = 2;
    public static final int DRAG = 3;

    private TabTouchMode() {
    }
}
