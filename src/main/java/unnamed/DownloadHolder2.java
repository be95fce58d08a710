/*
 * Plain holder pairing a message with one download.
 */
package unnamed;

public class DownloadHolder2 {
    public DownloadHolder2(Download download) {
        this.download = download;
    }

    public final Download download;
}
