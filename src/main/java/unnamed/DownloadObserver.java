/*
 * Callback for changes to a download and for its removal.
 */
package unnamed;

public interface DownloadObserver {
    void onDownloadChanged(Download download);

    void onDownloadRemoved(Download download);
}
