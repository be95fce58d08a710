/*
 * Bus subscriber that reloads DownloadLocationFragment whenever any DownloadEvent concerns its
 * download. It stays active while enabled, which starts out true.
 */
package unnamed;

final class ReloadOnEventSubscriber {

    @Subscribe
    public final void onEvent(DownloadEvent event) {
        if (enabled && event.download.equals(owner.download))
            owner.reloadFromDownload();
    }

    final DownloadLocationFragment owner;

    boolean enabled;

    private ReloadOnEventSubscriber(DownloadLocationFragment fragment) {
        owner = fragment;
        enabled = true;
    }

    /* synthetic */ ReloadOnEventSubscriber(DownloadLocationFragment x0,
            byte x1) {
        this(x0);
    }

}
