/*
 * Event carrying a download and a state int. DownloadManagerSubscriber saves the download on it.
 */
package unnamed;

public class DownloadStateEvent extends DownloadEvent {
    public DownloadStateEvent(Download download, int state) {
        super(download);
        this.state = state;
    }

    public final int state;
}
