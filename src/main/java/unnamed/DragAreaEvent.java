package unnamed;

/**
 * A drag event that a DragArea sends to its drop targets. Actions follow the platform's DragEvent:
 * x and y (in the drag area's coordinates) are set for STARTED, LOCATION and DROP.
 */
public final class DragAreaEvent {
    public static final int STARTED = 1;
    public static final int LOCATION = 2;
    public static final int DROP = 3;
    public static final int ENDED = 4;
    public static final int ENTERED = 5;
    public static final int EXITED = 6;

    public final int action;
    public final int x;
    public final int y;
    /** The dragged item. */
    public final Object item;

    public DragAreaEvent(int action, int x, int y, Object item) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.item = item;
    }
}
