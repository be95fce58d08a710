/*
 * Event for a download whose details were updated, with broadcast left false.
 */
package unnamed;

public class DownloadUpdatedEvent extends DownloadEvent {
    public DownloadUpdatedEvent(Download download) {
        super(download);
    }
}
