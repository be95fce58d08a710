/*
 * Lookup array indexed by row type minus one: GROUP maps to 1, ENTRY to 2, and other slots stay 0.
 */
package unnamed;

public final class ViewTypeMap2 {
    public static final int[] typeIndices = new int[HistoryRowType.all().length];

    static {
        try {
            // A NoSuchFieldError leaves that slot at 0.
            typeIndices[HistoryRowType.GROUP - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            typeIndices[HistoryRowType.ENTRY - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
