package unnamed;

/**
 * Values of the "downloads_disposition" setting: ask before each download, or start it manually from the list, numbered from 1.
 * The setting stores value - 1, so {@code values()[stored]} gives the value back.
 */
public final class DispositionKind {
    public static final int ASK = 1;
    public static final int MANUAL = 2;

    private DispositionKind() {}

    /** All values, in the order of the setting's options. */
    public static int[] values() {
        return new int[] {ASK, MANUAL};
    }
}
