package unnamed;

/**
 * The media states of a tab (Tab.getDisplayMode): NORMAL has no media, PLAYING plays media,
 * PRIVATE holds media that other tabs are suspended for. The values start at 1; 0 is unset.
 */
public final class TabDefaults {
    public static final int NORMAL = 1;
    public static final int PLAYING = 2;
    public static final int PRIVATE = 3;
    /** The state of a tab that has not reported one. */
    public static final int DEFAULT_DISPLAY_MODE = NORMAL;

    private TabDefaults() {
    }
}
