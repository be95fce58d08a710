package unnamed;

/**
 * How FavoriteGridView shows each ItemStates value (indexed by state - 1): 1 visible, 2 and 3
 * invisible, 4 highlighted, 0 left as it is.
 */
public final class ItemStateSwitchMap {
    public static final int[] cases = new int[] {
        1, // NORMAL
        2, // DRAGGING
        3, // HIDDEN
        4, // DROP_TARGET
        0, // DETACHED
        2, // DRAGGED
    };

    private ItemStateSwitchMap() {
    }
}
