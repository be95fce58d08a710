/*
 * Base for requests that carry an id and requestId back with their result; every subclass is
 * retryable and reports network as not allowed.
 */
package unnamed;

abstract class BaseRequest extends RequestTask {

    protected final long id;

    protected final long requestId;

    BaseRequest(final long id, final long requestId, final String url, final String accept) {
        super(url, accept);
        this.id = id;
        this.requestId = requestId;
    }

    @Override
    protected final boolean isRetryable() {
        return true;
    }

    @Override
    protected final boolean isNetworkAllowed() {
        return false;
    }
}
