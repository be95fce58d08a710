package unnamed;

import java.io.IOException;
import java.net.URI;

import org.apache.http.client.CookieStore;

/**
 * HTTP request executed by {@link NetworkRequest}
 */
public abstract class RequestTask {

    /**
     * Request method. One of {@link HttpMethods}
     */
    protected final int mode;

    /**
     * URL to load via HTTP(S)
     */
    protected final String url;

    /**
     * Custom Accept: header if specified
     */
    public final String accept;

    /**
     * {@link Runnable} to cancel the current request
     */
    Runnable cancelAction;

    /**
     * Constructs a new request object with given URL and accept string
     *
     * @param url to load via HTTP(S)
     * @param accept custom Accept: header or part of it
     */
    public RequestTask(String url, String accept) {
        this(url, accept, HttpMethods.DEFAULT);
    }

    /**
     * Constructs a new request object with given URL, accept string and mode
     *
     * @param url to load via HTTP(S)
     * @param accept custom Accept: header or part of it
     * @param mode request method. One of {@link HttpMethods}
     */
    public RequestTask(String url, String accept, int mode) {
        this.url = url;
        this.accept = accept;
        this.mode = mode;
    }

    /**
     * @return true, if the request may be restarted after failure
     */
    protected boolean isRetryable() {
        return false;
    }

    /**
     * Lets request apply any headers directly
     *
     * @param request currently executing {@link HttpRequest}
     */
    protected void applyHeaders(HttpRequest request) {
        if (accept != null) {
            request.addHeader("Accept", accept);
        }
    }

    /**
     * @return store to read and save cookies into, or null
     */
    protected CookieStore getCookieStore() {
        return null;
    }

    /**
     * Called on a 202 Accepted response
     *
     * @param response HTTP response info
     * @return true, if you want to finish the response already. false will
     *         continue normally and call additional callbacks
     */
    protected boolean onAccepted(HttpResponse response) {
        return false;
    }

    /**
     * Called on a 412 Precondition Failed response
     *
     * @param response HTTP response info
     * @return true, if you want to finish the response already. false will
     *         continue normally and call additional callbacks
     */
    protected boolean onPreconditionFailed(HttpResponse response) {
        return false;
    }

    /**
     * The request finished successfully (200 OK)
     *
     * @param response HTTP response info
     * @return true, if you want to finish the response already. false will
     *         continue normally and call additional callbacks
     * @throws IOException on any IO failure
     */
    protected abstract boolean onSuccess(HttpResponse response) throws IOException;

    /**
     * Called when a response was not handled by the other callbacks
     *
     * @param response HTTP response info
     * @return true, if you want to finish the response already. false will
     *         report a failure
     * @throws IOException on any IO failure
     */
    protected boolean onOtherStatus(HttpResponse response) throws IOException {
        return false;
    }

    /**
     * Called on request failure
     *
     * This is for all kinds of timeouts, network and unknown errors or response
     * processing errors.
     *
     * @param retriable true, if it may be worth retrying this request later
     * @param message containing details of what went wrong
     */
    protected abstract void onFailure(boolean retriable, String message);

    /**
     * Asked on network errors and timeouts whether the request may be retried
     *
     * @return true, if the request may be retried
     */
    protected boolean isNetworkAllowed() {
        return true;
    }

    /**
     * Called when a 3xx HTTP redirect is received
     *
     * @param uri the URI server redirected to
     * @return true if redirect is valid, false otherwise
     */
    protected boolean isRedirectAllowed(URI uri) {
        return true;
    }

    /**
     * Can be called to stop the currently running request
     *
     * Does nothing if no cancel action is set.
     */
    public final void runCancel() {
        if (cancelAction != null) {
            cancelAction.run();
        }
    }

}
