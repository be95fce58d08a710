/*
 * Event bus message for one download, with broadcast left false.
 */
package unnamed;

public class DownloadAddedEvent extends DownloadEvent {
    public DownloadAddedEvent(Download download) {
        super(download);
    }
}
