/*
 * Carries text, such as the content type from FileDownloadRequest, or a failure to
 * DiscoverSdk.onFileLoaded when run; the failure form leaves text null.
 */
package unnamed;

final class StringResultTask extends ResultTaskBase {

    private final String text;

    StringResultTask(final long id, final long requestId, final String text) {
        super(id, requestId);
        this.text = text;
    }

    StringResultTask(final long id, final long requestId, final boolean retryable,
                     final String errorMessage) {
        super(id, requestId, retryable, errorMessage);
        text = null;
    }

    @Override
    public final void run() {
        DiscoverSdk.onFileLoaded(id, requestId, text, retryable, this.failureMessage);
    }
}
