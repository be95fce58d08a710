/*
 * Posted when DownloadManager drops a download. Unlike the other events, it sets broadcast to
 * true.
 */
package unnamed;

public class DownloadRemovedEvent extends DownloadEvent {
    public DownloadRemovedEvent(Download download) {
        super(download, true);
    }
}
