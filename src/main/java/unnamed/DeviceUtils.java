package unnamed;

/**
 * Process-wide state of the browser chrome that several views consult: whether a menu overlay
 * (the main menu) or the tab menu currently holds the screen. While one of them is up, the bottom
 * bar stays shown, and the pull spinner and the toolbar scroll offset are off.
 */
public final class DeviceUtils {
    private static boolean locked;
    private static boolean overlayActive;

    private DeviceUtils() {
    }

    /** Set while the tab menu is shown. */
    public static void setLocked(boolean value) {
        locked = value;
    }

    /** Set while the main menu overlay is shown. */
    public static void setOverlayActive(boolean value) {
        overlayActive = value;
    }

    public static boolean shouldShowBottomBar() {
        return locked || overlayActive;
    }

    public static boolean isSpinnerEnabled() {
        return !locked && !overlayActive;
    }

    public static boolean isOffsetEnabled() {
        return !locked && !overlayActive;
    }

    /** Small screens keep the toolbar in place instead of sliding it. */
    public static boolean isCompact() {
        return AdFilter.isCompact();
    }
}
