package unnamed;

/**
 * What a download row shows (progress colours, visible bars), numbered from 1 so that switch
 * tables can be indexed by state - 1.
 */
public final class DownloadState {
    public static final int IN_PROGRESS = 1;
    public static final int PAUSED = 2;
    public static final int FAILED = 3;
    public static final int FINISHED = 4;

    private DownloadState() {}

    public static int[] values() {
        return new int[] {IN_PROGRESS, PAUSED, FAILED, FINISHED};
    }
}
