/*
 * Event bus subscriber created by DownloadManager. On each state change or finish it saves the
 * download through DownloadStorage and rechecks the network listener. A finished download that can
 * still resume is started again under the current network.
 */
package unnamed;

final class DownloadManagerSubscriber {

    @Subscribe
    public final void onDownloadStateEvent(DownloadStateEvent event) {
        manager.storage.save(event.download);
        manager.updateConnectivityListener();
    }

    @Subscribe
    public final void onDownloadFinishedEvent(DownloadFinishedEvent event) {
        manager.storage.save(event.download);
        manager.updateConnectivityListener();

        if (event.download.canResume())
            DownloadManager.startDownload(event.download);
    }

    final DownloadManager manager;

    private DownloadManagerSubscriber(DownloadManager downloadManager) {
        manager = downloadManager;
    }

    /* synthetic */ DownloadManagerSubscriber(DownloadManager x0, byte x1) {
        this(x0);
    }
}
