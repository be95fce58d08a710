/*
 * Maps 1-based ShowType values to switch cases: CLEAR_ALL to 1 and RESTORE_LAST to 2. Other values
 * stay 0 and reach the default case.
 */
package unnamed;

public final class TabActionOrdinalMap {
    static final int[] mapping;

    static {
        int[] iArr = new int[ShowType.values().length];
        try {
            iArr[ShowType.CLEAR_ALL - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ShowType.RESTORE_LAST - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        mapping = iArr;
    }
}
