// Stand-in for the page engine's handling of a response that is a file rather than a page,
// which the native core does and can't be had here.
package nativecore;

import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.BrowserViewController;
import unnamed.HttpDownloadManager;

/**
 * Registered when the core is given its download manager: before each http(s) load it asks the
 * server for the URL, and a response that is not a page (its content type is not HTML) goes to
 * the manager as a file, with the name the server gives (Content-Disposition), its type and its
 * length; the tab stays on its page. A URL that can't be reached loads as a page, as before.
 */
final class EngineDownloads implements ShadowBrowserViewController.PageLoadListener {
    private final HttpDownloadManager manager;

    EngineDownloads(HttpDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onLoadRequested(BrowserViewController view, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            String type = connection.getContentType();
            String mime = type == null ? "application/octet-stream" : type.split(";")[0].trim();
            if (mime.equals("text/html") || mime.equals("application/xhtml+xml")) {
                return false;
            }
            manager.onFileResponse(url, fileName(connection.getHeaderField("Content-Disposition")),
                    mime, connection.getContentLengthLong(), view);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onPageLoaded(BrowserViewController view, String url, String title) {
    }

    /** The filename="..." of a Content-Disposition header, or null. */
    private static String fileName(String disposition) {
        if (disposition == null) {
            return null;
        }
        int at = disposition.indexOf("filename=");
        if (at < 0) {
            return null;
        }
        String name = disposition.substring(at + 9).trim();
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end).trim();
        }
        return name.replace("\"", "");
    }
}
