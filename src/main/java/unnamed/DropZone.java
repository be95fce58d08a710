package unnamed;

/**
 * Where a dragged favorite is over a grid cell: before it, on its left edge, its centre (which
 * makes a folder), its right edge, or after it.
 */
public final class DropZone {
    public static final int BEFORE = 0;
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;
    public static final int AFTER = 4;

    private DropZone() {
    }
}
