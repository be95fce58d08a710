package unnamed;

/**
 * Posted when a download is dropped: its notification goes, and so does any dialog still queued
 * for it by its loader.
 */
public final class DownloadCancelEvent {
    public final Download download;
    public final TabLoader loader;

    public DownloadCancelEvent(Download download, TabLoader loader) {
        this.download = download;
        this.loader = loader;
    }
}
