/*
 * Event for a download that finished. DownloadManagerSubscriber saves it and restarts it when it
 * can still resume.
 */
package unnamed;

final class DownloadFinishedEvent extends DownloadEvent {
    public DownloadFinishedEvent(Download download) {
        super(download);
    }
}
