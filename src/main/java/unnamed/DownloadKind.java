package unnamed;

/**
 * States of a {@link Download}, numbered from 1 so that switch tables can be indexed by
 * state - 1.
 */
public final class DownloadKind {
    public static final int IN_PROGRESS = 1;
    public static final int PAUSED = 2;
    public static final int FAILED = 3;
    public static final int COMPLETED = 4;

    private DownloadKind() {}

    public static int[] values() {
        return new int[] {IN_PROGRESS, PAUSED, FAILED, COMPLETED};
    }
}
