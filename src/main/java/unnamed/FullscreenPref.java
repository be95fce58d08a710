package unnamed;

/**
 * Values of the "fullscreen" setting, numbered from 1.
 * The setting stores value - 1, so {@code values()[stored]} gives the value back.
 */
public final class FullscreenPref {
    public static final int OFF = 1;
    public static final int ON = 2;
    public static final int AUTO = 3;

    private FullscreenPref() {}

    /** All values, in the order of the setting's options. */
    public static int[] values() {
        return new int[] {OFF, ON, AUTO};
    }
}
