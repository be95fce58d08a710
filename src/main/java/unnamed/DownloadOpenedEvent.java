/*
 * Posted after each attempt to open a download's file; opened tells whether an app was started.
 */
package unnamed;

public class DownloadOpenedEvent extends DownloadEvent {
    public DownloadOpenedEvent(Download download, boolean opened) {
        super(download);
        this.opened = opened;
    }
    public final boolean opened;
}
