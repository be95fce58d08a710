/*
 * Turns a byte body or a failure into a ByteResultTask posted to DiscoverSdk.handler, so
 * DiscoverSdk.onBytesLoaded receives it on that handler.
 */
package unnamed;

final class ByteArrayRequest extends JsonRequest {

    ByteArrayRequest(final long id, final long requestId, final String url,
                     final String accept) {
        super(id, requestId, url, accept);
    }

    @Override
    protected final void onData(final byte[] data) {
        DiscoverSdk.handler.post(new ByteResultTask(id, requestId, data));
    }

    @Override
    protected final void onFailure(final boolean retryable, final String errorMessage) {
        // A null message becomes "Unknown error", so a failure always carries text.
        final String msg = errorMessage == null ? "Unknown error" : errorMessage;
        DiscoverSdk.handler.post(new ByteResultTask(id, requestId, retryable, msg));
    }
}
