package unnamed;

/**
 * States of a speed-dial item and of the view showing it, 1-based (ItemStateSwitchMap indexes by
 * state - 1).
 */
public final class ItemStates {
    public static final int NORMAL = 1;
    /** The item whose view is being dragged: its cell is left empty. */
    public static final int DRAGGING = 2;
    /** Removed by the user, waiting to leave the grid. */
    public static final int HIDDEN = 3;
    /** Highlighted as the folder target of a drop. */
    public static final int DROP_TARGET = 4;
    /** Moved out of the grid it was dragged from; it keeps its view as it is. */
    public static final int DETACHED = 5;
    /** Dropped elsewhere; its cell stays empty until the grid is rebuilt. */
    public static final int DRAGGED = 6;

    private ItemStates() {
    }
}
