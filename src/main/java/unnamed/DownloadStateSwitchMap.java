package unnamed;

// Maps each download state to the case number used by the adapter's switches.
final class DownloadStateSwitchMap {
    /**
     * Indexed by state - 1. Each slot is filled in its own try, so a missing constant leaves only
     * that slot at 0, which matches no case.
     */
    static final int[] byState = new int[DownloadKind.values().length];

    static {
        try {
            byState[DownloadKind.IN_PROGRESS - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            byState[DownloadKind.COMPLETED - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            byState[DownloadKind.PAUSED - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            byState[DownloadKind.FAILED - 1] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
