package unnamed;

/**
 * Values of the "accept_cookies" setting, numbered from 1.
 * The setting stores value - 1, so {@code values()[stored]} gives the value back.
 */
public final class CookiePref {
    public static final int ACCEPT = 1;
    public static final int BLOCK = 2;

    private CookiePref() {}

    /** All values, in the order of the setting's options. */
    public static int[] values() {
        return new int[] {ACCEPT, BLOCK};
    }
}
