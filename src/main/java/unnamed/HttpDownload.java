package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download that fetches its URL over HTTP into its file on a worker thread. A resumed download
 * asks only for the bytes it lacks (a Range request); state and progress change on the main
 * thread.
 */
public final class HttpDownload extends Download {
    /** Progress is reported at most this often, in milliseconds. */
    private static final long PROGRESS_INTERVAL_MS = 200L;

    public final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Transfer transfer;

    public HttpDownload(String url, File file, String mimeType, long totalBytes) {
        super(file);
        this.url = url;
        this.mimeType = mimeType;
        this.totalBytes = totalBytes;
        // Not transferring until started.
        this.state = DownloadKind.PAUSED;
    }

    /** Joins the download list; unless paused, the transfer begins at once. */
    @Override
    public void onStart(boolean paused) {
        enableEvents();
        ServiceLocator.getDownloadManager().addDownload(this);
        if (!paused) {
            pause();
        }
    }

    /** Pause: the transfer stops and keeps what it has written. */
    @Override
    public void onStarted() {
        stopTransfer();
        setState(DownloadKind.PAUSED);
    }

    /** Resume or retry: a new transfer picks up where the file ends. */
    @Override
    public void onPaused() {
        stopTransfer();
        transfer = new Transfer();
        Thread thread = new Thread(transfer, "download:" + file.getName());
        thread.start();
    }

    /** Removed and deleted: the transfer stops and the file goes. */
    @Override
    public void onCanceled() {
        stopTransfer();
        file.delete();
    }

    /** Removed from the list: the transfer stops, the file stays. */
    @Override
    public void onFinished() {
        stopTransfer();
    }

    @Override
    public boolean canOpen() {
        return true;
    }

    private void stopTransfer() {
        if (transfer != null) {
            transfer.stopped = true;
            transfer = null;
        }
    }

    /** Runs on the main thread; drops reports from a transfer that was stopped. */
    final void report(Transfer from, int newState, long done, long total) {
        if (from.stopped) {
            return;
        }
        downloadedBytes = done;
        if (total > 0) {
            totalBytes = total;
        }
        if (newState == DownloadKind.COMPLETED || newState == DownloadKind.FAILED) {
            transfer = null;
        }
        if (newState != 0) {
            setState(newState);
        }
        postEvent(new DownloadUpdatedEvent(this));
    }

    private final class Transfer implements Runnable {
        volatile boolean stopped;

        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream in = null;
            RandomAccessFile out = null;
            long done = 0;
            long total = -1;
            try {
                long offset = file.exists() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // The server sends the whole file again.
                    offset = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                long length = connection.getContentLength();
                total = length >= 0 ? offset + length : -1;
                done = offset;
                in = connection.getInputStream();
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                out = new RandomAccessFile(file, "rw");
                out.setLength(offset);
                out.seek(offset);
                post(DownloadKind.IN_PROGRESS, done, total);

                byte[] buffer = new byte[16384];
                long lastReport = System.currentTimeMillis();
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        post(0, done, total);
                    }
                }
                if (!stopped) {
                    post(DownloadKind.COMPLETED, done, total > 0 ? total : done);
                }
            } catch (IOException e) {
                post(DownloadKind.FAILED, done, total);
            } finally {
                closeQuietly(in);
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // Nothing more to write.
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void post(final int newState, final long done, final long total) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    report(Transfer.this, newState, done, total);
                }
            });
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // Nothing more to read.
            }
        }
    }
}
