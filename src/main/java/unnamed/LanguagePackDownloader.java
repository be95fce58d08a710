/*
 * Downloads one language pack: the response body is written to the given file, and the latch is
 * released on success or on failure so that the waiting loader can then check the file and the
 * error field.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * Downloads a language pack into a file
 */
final class LanguagePackDownloader extends RequestTask {

    private final File file;
    private final CountDownLatch latch;
    /**
     * Null on success; holds the failure message, which is set before the latch is counted down so
     * that a thread returning from await sees it.
     */
    String error;

    protected LanguagePackDownloader(File file, String url,
            CountDownLatch latch) {
        super(url, null);
        this.file = file;
        this.latch = latch;
    }

    @Override
    public final boolean onSuccess(HttpResponse response) throws IOException {
        FileOutputStream target = new FileOutputStream(file);
        try {
            response.writeBodyTo(target);
        } finally {
            target.close();
        }
        // The latch is released only after the stream has closed, so a reader woken by it sees the
        // whole file.
        latch.countDown();
        return true;
    }

    @Override
    public final void onFailure(boolean retriable, String message) {
        error = message;
        latch.countDown();
    }

}
