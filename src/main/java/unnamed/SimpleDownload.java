/*
 * Download with a fixed MIME type whose start, pause, cancel and finish hooks all do nothing, so
 * only the base class behaviour applies to it.
 */
package unnamed;

import java.io.File;

public final class SimpleDownload extends Download {

    public SimpleDownload(File dst, String type) {
        super(dst);
        mimeType = type;
    }

    @Override
    public final void onStarted() {
        // Do nothing.
    }

    @Override
    public final void onPaused() {
        // Do nothing.
    }

    @Override
    public final void onCanceled() {
        // Do nothing.
    }

    @Override
    public final void onFinished() {
        // Do nothing.
    }
}
