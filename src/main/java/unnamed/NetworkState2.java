package unnamed;

/**
 * Values of the "tab_disposition" setting: where a link opened from a page goes, numbered from 1.
 * The setting stores value - 1, so {@code values()[stored]} gives the value back.
 */
public final class NetworkState2 {
    public static final int NEW_TAB = 1;
    public static final int SAME_TAB = 2;

    private NetworkState2() {}

    /** All values, in the order of the setting's options. */
    public static int[] values() {
        return new int[] {NEW_TAB, SAME_TAB};
    }
}
