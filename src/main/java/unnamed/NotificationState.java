/*
 * Per-download notification bookkeeping for DownloadNotifier. progress starts at -1, before any
 * percent is known, and startTime is fixed when the state is created.
 */
package unnamed;

public final class NotificationState {
    public NotificationState() {
        progress = -1;
        startTime = System.currentTimeMillis();
    }

    public int progress;
    public boolean notified;
    /** Set when the download was cancelled. */
    public boolean cancelled;
    public long lastUpdate;
    public final long startTime;
}
