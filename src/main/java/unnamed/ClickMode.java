package unnamed;

/**
 * What a click on a favorite that an installed app can open does: the default asks, ENABLED
 * opens the app, DISABLED opens the page. The values start at 1.
 */
final class ClickMode {
    static final int DEFAULT = 1;
    static final int ENABLED = 2;
    static final int DISABLED = 3;

    private ClickMode() {
    }

    static int[] values() {
        return new int[] {DEFAULT, ENABLED, DISABLED};
    }
}
