/*
 * Posted on EventBus by DownloadLocationFragment after a save, carrying the saved download.
 */
package unnamed;

public final class DownloadHolder {
    public final Download download;

    DownloadHolder(Download d, byte b) {
        this(d);
    }

    private DownloadHolder(Download download) {
        this.download = download;
    }
}
