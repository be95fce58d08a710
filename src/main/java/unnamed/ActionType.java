package unnamed;

/**
 * Action of the omnibar's clear button; int constants starting at 1.
 */
public final class ActionType {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    private static final int[] VALUES = {FIRST, SECOND, THIRD};

    private ActionType() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
