/*
 * Carries the user's answer from DownloadChoiceDialog for one download. The byte argument only
 * picks the package-visible constructor.
 */
package unnamed;

public final class DownloadChoiceEvent {
    public final Download download;
    public final boolean accepted;

    DownloadChoiceEvent(Download download, boolean accepted, byte dummy) {
        this(download, accepted);
    }

    private DownloadChoiceEvent(Download download, boolean accepted) {
        this.download = download;
        this.accepted = accepted;
    }
}
