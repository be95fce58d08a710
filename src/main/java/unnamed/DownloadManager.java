/*
 * Keeps the tracked downloads, newest first, together with the network listener that pauses or
 * restarts them as connectivity changes. addDownload, pauseDownload and resumeDownload change the
 * list, then call updateConnectivityListener, and removals also post DownloadRemovedEvent. A
 * DownloadManagerSubscriber registered in the constructor saves state and rechecks the listener on
 * download events. The static helpers start a download under the current network and open a file
 * in another app.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public final class DownloadManager {
    public DownloadManager(Context context) {
        connectivityListener = new ConnectivityListener(this, (byte) 0);
        downloads = new LinkedList();
        storage = new DownloadStorage(context);
        EventBus.register(new DownloadManagerSubscriber(this, (byte) 0));
    }

    public static void startDownload(Download dl) {
        ServiceLocator.getNetworkMonitor();
        NetworkState networkState = NetworkMonitor.getCurrentNetwork();
        startDownloadIfAllowed(dl, networkState);
    }

    /**
     * Resumes the download (Download.pause() resumes) when connected on an unmetered network, or
     * on any connected network unless it waits for an unmetered one (autoOpen). Disconnected, it
     * leaves the download as it is.
     */
    static void startDownloadIfAllowed(Download dl, NetworkState networkState) {
        boolean canStart = false;
        if (networkState.isConnected()) {
            NetworkType networkType = networkState.getType();
            Boolean unmetered = networkType.unmetered;
            // A null unmetered value counts as metered, so a network of unknown type does not take
            // the early start.
            boolean isUnmetered = unmetered != null && unmetered;
            if (isUnmetered) {
                canStart = true;
            }
        }

        if (canStart) {
            dl.pause();
            return;
        }

        // Reached when metered or disconnected. For example, connected on a metered network,
        // autoOpen false calls pause() and autoOpen true leaves the download waiting.
        boolean autoOpen = dl.autoOpen;
        if (!autoOpen && networkState.isConnected()) {
            dl.pause();
        }
    }

    /**
     * Tracks a newly started download, first in the list.
     */
    public final void addDownload(Download download) {
        // A download already in the list keeps its position, and the listener is not rechecked.
        if (!downloads.contains(download)) {
            downloads.add(0, download);
            updateConnectivityListener();
        }
    }

    /**
     * Linear search from startIndex for the first download whose file equals file. A startIndex at
     * or past the size returns null at once, and a negative one makes get throw
     * IndexOutOfBoundsException.
     */
    public final Download findDownload(File file, int startIndex) {
        int index = startIndex;

        while (index < downloads.size()) {
            Download download = (Download) downloads.get(index);

            if (download.file.equals(file)) {
                return download;
            }

            index++;
        }

        return null;
    }

    public final void pauseDownload(Download download) {
        // Untracked downloads are ignored. Otherwise the onCanceled hook runs before removal;
        // resumeDownload does the same with onFinished.
        if (downloads.contains(download)) {
            download.onCanceled();
            removeDownload(download);
        }
    }

    public final void resumeDownload(Download download) {
        if (downloads.contains(download)) {
            download.onFinished();
            removeDownload(download);
        }
    }

    public final ConnectivityListener connectivityListener;
    public final List downloads;
    public final DownloadStorage storage;

    /**
     * Keeps the network listener registered exactly while some tracked download runs (a lost
     * network pauses it) or can resume.
     */
    final void updateConnectivityListener() {
        boolean hasResumables = false;
        for (Download download : (List<Download>) downloads) {
            // Stops at the first download that runs or can resume.
            if (download.canResume() || download.isInProgress()) {
                hasResumables = true;
                break;
            }
        }

        if (hasResumables)
            connectivityListener.register();
        else {
            ConnectivityListener cl = connectivityListener;
            // Removing only while registered keeps the flag in step with the monitor, so a later
            // register can add the listener again.
            if (cl.registered) {
                ServiceLocator.getNetworkMonitor().removeListener(cl);
                cl.registered = false;
            }
        }
    }

    private void removeDownload(Download download) {
        downloads.remove(download);
        updateConnectivityListener();
        EventBus.post(new DownloadRemovedEvent(download));
    }

    private static boolean openWithApp(Download download, Context context) {
        boolean success = false;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(download.file), getMimeType(download));
            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }
            context.startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException ex) {
        }
        EventBus.post(new DownloadOpenedEvent(download, success));
        return success;
    }

    public static boolean openFile(Download download, Context context) {
        boolean result = openWithApp(download, context);
        // On failure the user also sees a short toast, and false is returned.
        if (!result) {
            Toast.makeText(context, AppResources.download_open_failed, Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    static String getMimeType(Download dl) {
        // The extension comes from the file URI string. For example, a name ending in .pdf
        // resolves through MimeTypeMap, while an unknown extension gives null and falls back to
        // the download's own mimeType.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(dl.file)
                        .toString()));
        if (mime == null)
            mime = dl.mimeType;
        return mime;
    }
}
