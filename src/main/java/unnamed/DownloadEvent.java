/*
 * Base for download events on the event bus, holding the download and a broadcast flag that the
 * one-argument constructor leaves false.
 */
package unnamed;

public abstract class DownloadEvent {
    public DownloadEvent(Download download) {
        this(download, false);
    }

    public DownloadEvent(Download download, boolean broadcast) {
        this.download = download;
        this.broadcast = broadcast;
    }

    public final Download download;
    public final boolean broadcast;
}
