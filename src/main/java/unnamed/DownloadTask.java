/*
 * Download event that adds an autoStart flag and a BrowserTabView listener, passing true to
 * DownloadEvent.
 */
package unnamed;

public class DownloadTask extends DownloadEvent {
    public final boolean autoStart;
    public final BrowserTabView listener;

    public DownloadTask(Download download, boolean autoStart, BrowserTabView listener) {
        super(download, true);
        this.autoStart = autoStart;
        this.listener = listener;
    }
}
