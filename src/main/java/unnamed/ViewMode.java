package unnamed;

/**
 * Values of the "app_layout" setting, numbered from 1.
 * The setting stores value - 1, so {@code values()[stored]} gives the value back.
 */
public final class ViewMode {
    public static final int PHONE = 1;
    public static final int TABLET = 2;
    public static final int BROWSER = 3;

    private ViewMode() {}

    /** All values, in the order of the setting's options. */
    public static int[] values() {
        return new int[] {PHONE, TABLET, BROWSER};
    }
}
