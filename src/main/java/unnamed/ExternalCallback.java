/*
 * Forwards LoadCallback2 results for one id and requestId straight to DiscoverSdk on the calling
 * thread, not through the handler; bytes and failures both go to onBytesLoaded, a handle to
 * onResourceLoaded.
 */
package unnamed;

final class ExternalCallback implements LoadCallback2 {
    private final long id;
    private final long requestId;

    ExternalCallback(final long id, final long requestId) {
        this.id = id;
        this.requestId = requestId;
    }

    @Override
    public final void onData(final byte[] data) {
        // Success is reported as not retryable, with no message.
        DiscoverSdk.onBytesLoaded(id, requestId, data, false, null);
    }

    @Override
    public final void onSuccess(final ResourceHandle handle) {
        DiscoverSdk.onResourceLoaded(id, requestId, handle.handleId);
    }

    @Override
    public final void onFailure(final boolean retryable, final String errorMessage) {
        final String msg = errorMessage == null ? "Unknown error" : errorMessage;
        DiscoverSdk.onBytesLoaded(id, requestId, null, retryable, msg);
    }
}
