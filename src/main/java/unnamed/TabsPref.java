package unnamed;

/**
 * Values of the "start_page_tabs" setting (all start-page content, or speed dial only), numbered from 1.
 * The setting stores value - 1, so {@code values()[stored]} gives the value back.
 */
public final class TabsPref {
    public static final int ENABLED = 1;
    public static final int DISABLED = 2;

    private TabsPref() {}

    /** All values, in the order of the setting's options. */
    public static int[] values() {
        return new int[] {ENABLED, DISABLED};
    }
}
