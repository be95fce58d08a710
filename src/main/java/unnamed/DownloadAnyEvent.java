/*
 * Base for event bus messages that carry no download, so download is null.
 */
package unnamed;

public class DownloadAnyEvent extends DownloadEvent {
    protected DownloadAnyEvent() {
        super(null);
    }
}
