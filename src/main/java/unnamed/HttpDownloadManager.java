package unnamed;

import java.io.File;
import java.util.List;

/**
 * The download manager registered with the page engine: the engine hands it each response that
 * is a file rather than a page, and the bytes are then fetched in Java by an {@link HttpDownload}.
 */
@RetainedAnnotation
public final class HttpDownloadManager extends NativeDownloadManager {
    /** Registers a manager with the engine, with the download folder. */
    public static HttpDownloadManager install(NativeCore core) {
        HttpDownloadManager manager = new HttpDownloadManager();
        core.a(manager, manager.getPath(), false, false);
        return manager;
    }

    /**
     * Called by the engine for a URL that is a file. The download is named after the URL's last
     * path segment (or fileName when given), numbered when that name is taken, and offered to the
     * user through a DownloadTask for the tab that asked.
     */
    @RetainedAnnotation
    public Download onFileResponse(String url, String fileName, String mimeType, long contentLength,
            BrowserTabView tab) {
        String name = fileName != null && fileName.length() > 0 ? fileName : nameFromUrl(url);
        File file = uniqueFile(new File(getPath()), name);
        HttpDownload download = new HttpDownload(url, file, mimeType, contentLength);
        EventBus.post(new DownloadTask(download, true, tab));
        return download;
    }

    @Override
    public String getPath() {
        return AppSettings.getSettings().getString("downloads_location");
    }

    /** The engine's own transfer queue is not used: transfers run in Java. */
    @Override
    public void enqueue(int a, int b, int c, int d, int e, int f, boolean g) {
        throw new UnsupportedOperationException("downloads are transferred by HttpDownload");
    }

    /** Drops the download of uri, deleting its file. */
    @Override
    public void cancel(String uri) {
        Download download = find(uri);
        if (download != null) {
            ServiceLocator.getDownloadManager().pauseDownload(download);
        }
    }

    /** Progress reported by the engine for the download of uri. */
    @Override
    public void setProgress(String uri, int total, boolean done) {
        Download download = find(uri);
        if (download != null) {
            download.totalBytes = total;
            if (done) {
                download.downloadedBytes = total;
                download.setState(DownloadKind.COMPLETED);
            }
            download.postEvent(new DownloadUpdatedEvent(download));
        }
    }

    /** Pauses every running download (not by the user, so they resume on their own). */
    @Override
    public void pauseAll() {
        for (Download download : downloads()) {
            if (download.isInProgress()) {
                download.cancel(false);
            }
        }
    }

    @Override
    public int getActiveCount() {
        int count = 0;
        for (Download download : downloads()) {
            if (download.getState() == DownloadKind.IN_PROGRESS) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected native long o_();

    private static List<Download> downloads() {
        return (List<Download>) ServiceLocator.getDownloadManager().downloads;
    }

    private static Download find(String uri) {
        for (Download download : downloads()) {
            if (download instanceof HttpDownload && ((HttpDownload) download).url.equals(uri)) {
                return download;
            }
        }
        return null;
    }

    static String nameFromUrl(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() > 0 ? name : "download";
    }

    /** name, or "base (n).ext" with the first n whose file and download are both free. */
    static File uniqueFile(File folder, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File file = new File(folder, name);
        DownloadManager manager = ServiceLocator.getDownloadManager();
        for (int n = 1; file.exists() || manager.findDownload(file, 0) != null; n++) {
            file = new File(folder, base + " (" + n + ")" + ext);
        }
        return file;
    }
}
