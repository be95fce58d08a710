/*
 * Writes bytes delivered through LoadCallback2 into one file and reports the outcome to
 * DiscoverSdk.onFileLoaded with null text; only onData with non-null bytes can succeed.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class FileWriteCallback implements LoadCallback2 {
    private final long id;
    private final long requestId;
    private final File outputFile;

    FileWriteCallback(final long id, final long requestId, final File outputFile) {
        this.id = id;
        this.requestId = requestId;
        this.outputFile = outputFile;
    }

    @Override
    public final void onData(final byte[] data) {
        // Null bytes are a non-retryable failure reported as "Unknown error".
        if (data == null) {
            onFailure(false, null);
            return;
        }
        OutputStream output = null;
        try {
            output = new FileOutputStream(outputFile);
            output.write(data);
            output.close();
            DiscoverSdk.onFileLoaded(id, requestId, null, false, null);
        } catch (final IOException e) {
            // Open or write errors are reported as non-retryable, with the message prefixed
            // "IOError: ".
            DiscoverSdk.onFileLoaded(id, requestId, null, false, "IOError: " + e.getMessage());
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (final IOException ignored) {
                }
            }
        }
    }

    @Override
    public final void onSuccess(final ResourceHandle handle) {
        // A resource handle has no bytes to write, so it is treated as a non-retryable failure.
        onFailure(false, null);
    }

    @Override
    public final void onFailure(final boolean retryable, final String errorMessage) {
        // A null message becomes "Unknown error".
        final String msg = errorMessage == null ? "Unknown error" : errorMessage;
        DiscoverSdk.onFileLoaded(id, requestId, null, retryable, msg);
    }
}
