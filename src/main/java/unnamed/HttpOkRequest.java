/*
 * Sends a request to a URL with no accept value and ignores the outcome: no result is posted and
 * failures are dropped.
 */
package unnamed;

final class HttpOkRequest extends RequestTask {

    final AdManager owner;

    HttpOkRequest(final AdManager owner, final String url) {
        super(url, null);
        this.owner = owner;
    }

    @Override
    protected final boolean isRetryable() {
        return true;
    }

    @Override
    protected final boolean onSuccess(final HttpResponse response) {
        return true;
    }

    @Override
    protected final boolean onAccepted(final HttpResponse response) {
        // Do nothing.
        return true;
    }

    @Override
    protected final boolean onOtherStatus(final HttpResponse response) {
        // Any 2xx status counts as handled, e.g. 204 / 100 == 2, while 302 gives 3 and returns
        // false.
        return response.getStatus() / 100 == 2;
    }

    @Override
    protected final void onFailure(final boolean retryable, final String errorMessage) {
        // Do nothing.
    }
}
