package unnamed;

/**
 * What dropping the dragged item where it hovers would do: nothing special, delete it (the trash
 * can) or edit it (the pen). A drag area tints the dragged shadow by it. The values start at 1.
 */
public final class DragResult {
    public static final int NONE = 1;
    public static final int TRASH_CAN = 2;
    public static final int PEN = 3;

    private DragResult() {
    }

    /** All values, in order. */
    public static int[] modes() {
        return new int[] {NONE, TRASH_CAN, PEN};
    }
}
