package unnamed;

/**
 * Asks the main activity to show a download (its row in the downloads list); posted when its
 * notification is dismissed or a manual-start download was not started.
 */
public final class DownloadDeletedNotification {
    public final Download value;

    public DownloadDeletedNotification(Download download) {
        this.value = download;
    }
}
