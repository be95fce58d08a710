/*
 * Carries either loaded bytes or a failure to DiscoverSdk.onBytesLoaded when run on the handler.
 */
package unnamed;

final class ByteResultTask extends ResultTaskBase {

    private final byte[] data;

    ByteResultTask(final long id, final long requestId, final byte[] data) {
        super(id, requestId);
        this.data = data;
    }

    /**
     * Failure form: data stays null, so the receiver sees no bytes.
     */
    ByteResultTask(final long id, final long requestId, final boolean retryable,
                   final String errorMessage) {
        super(id, requestId, retryable, errorMessage);
        data = null;
    }

    @Override
    public final void run() {
        DiscoverSdk.onBytesLoaded(id, requestId, data, retryable, this.failureMessage);
    }
}
