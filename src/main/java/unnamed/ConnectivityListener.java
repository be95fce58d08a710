/*
 * Applies network changes to every download DownloadManager tracks. On connect, each resumable
 * download goes to startDownloadIfAllowed; on disconnect, each running one is cancelled with
 * cancel(false). register adds the listener to the network monitor only once, guarded by
 * registered, which DownloadManager clears when it removes the listener.
 */
package unnamed;

import java.util.List;

public final class ConnectivityListener implements NetworkChangeListener {
    @Override
    public final void onNetworkChanged(NetworkState networkState) {
        final boolean connected = networkState.isConnected();
        for (Download download : (List<Download>) manager.downloads) {
            if (connected) {
                if (download.canResume()) {
                    DownloadManager.startDownloadIfAllowed(download, networkState);
                }

            } else if (download.isInProgress()) {
                download.cancel(false);
            }
        }
    }

    public final void register() {
        if (!registered) {
            ServiceLocator.getNetworkMonitor().addListener(this);
            registered = true;
        }
    }

    final DownloadManager manager;
    boolean registered;

    private ConnectivityListener(DownloadManager manager2) {
        manager = manager2;
        registered = false;
    }

    /* synthetic */ ConnectivityListener(DownloadManager x0, byte x1) {
        this(x0);
    }
}
