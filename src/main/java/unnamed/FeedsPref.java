package unnamed;

/**
 * Values of the "feeds" setting (feeds in the speed dial, or no feeds), numbered from 1.
 * The setting stores value - 1, so {@code values()[stored]} gives the value back.
 */
public final class FeedsPref {
    public static final int ENABLED = 1;
    public static final int DISABLED = 2;

    private FeedsPref() {}

    /** All values, in the order of the setting's options. */
    public static int[] values() {
        return new int[] {ENABLED, DISABLED};
    }
}
