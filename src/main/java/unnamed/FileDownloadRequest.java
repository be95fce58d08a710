/*
 * Downloads a response body into a given file and reports the response's content type, or the
 * failure, through a StringResultTask posted to DiscoverSdk.handler, which ends in onFileLoaded.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lombok.SneakyThrows;

final class FileDownloadRequest extends BaseRequest {

    private final File outputFile;

    FileDownloadRequest(long id, long requestId, File outputFile, String url,
                        String accept) {
        super(id, requestId, url, accept);
        this.outputFile = outputFile;
    }

    @Override
    @SneakyThrows
    protected final boolean onSuccess(final HttpResponse response) {
        FileOutputStream output = null;
        // Set when opening or writing fails, so a later close error is swallowed and the first
        // IOException is the one that propagates.
        boolean exceptionHandled = false;
        try {
            output = new FileOutputStream(outputFile);
            final String contentType = response.getContentType();
            response.writeBodyTo(output);
            DiscoverSdk.handler.post(new StringResultTask(id, requestId, contentType));
        } catch (final IOException e) {
            exceptionHandled = true;
            throw e;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (final IOException e) {
                    if (!exceptionHandled) {
                        // A close failure surfaces only when the write itself succeeded.
                        throw e;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected final void onFailure(final boolean retryable, final String errorMessage) {
        final String msg = errorMessage == null ? "Unknown error" : errorMessage;
        DiscoverSdk.handler.post(new StringResultTask(id, requestId, retryable, msg));
    }
}
