/*
 * One object is both the outgoing request and the received response for a single RequestTask, and
 * it wraps a native request handle. The constructor sets the retry budgets and calls connect at
 * once. connect creates the native request, adds the user agent, matching cookies and the task's
 * headers, arms a 30-second timeout through the handler and starts the request. The native side
 * reports the result through handleStatus, which retries, waits for the network, follows
 * redirects, stores cookies and routes the result to the task's callbacks. run serves as both the
 * timeout and the delayed retry. A handle of zero means no live native request, and then the
 * response getters return null or -1.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.client.RedirectLocations;
import org.apache.http.impl.cookie.BestMatchSpec;
import org.apache.http.message.BasicHeader;

/**
 * Shared state: handle, url and status are replaced on every reconnect, so response data always
 * belongs to the most recent attempt.
 */
@RetainedAnnotation
class NetworkRequest implements HttpRequest, HttpResponse, Runnable {

    /**
     * Sent as the "user-agent" header on every connect when it is not null, including retries and
     * redirects.
     */
    private final String userAgent;

    /**
     * Handle for the request in native code
     */
    private long handle;

    /**
     * An instance of parent {@link NativeHttp}
     */
    final NativeHttp http;

    /**
     * Handler used for timeouts and delayed retries
     */
    private final Handler handler;

    /**
     * The {@link RequestTask} for this object
     */
    private final RequestTask request;

    /**
     * URL currently being requested
     */
    private String url;

    /**
     * Last status passed to {@link #handleStatus(int)}
     */
    private int status;

    /**
     * URLs already visited while following redirects
     */
    private RedirectLocations redirects;

    /**
     * How many more redirects
     */
    private int redirectsLeft;

    /**
     * How many more timeouts
     */
    private int timeoutsLeft;

    /**
     * How many more request retries
     */
    private int retriesLeft;

    /**
     * How many more network connection retries
     */
    private int networkRetriesLeft;

    /**
     * Default constructor
     * 
     * @param handler Handler used for timeouts and delayed retries
     * @param userAgent Default user agent
     * @param request Holder of the request data
     */
    NetworkRequest(NativeHttp http, Handler handler, String userAgent,
            RequestTask request) {
        this.http = http;
        status = -1;
        // The budgets are 10 redirects, 5 timeout reconnects, 1 retry after a negative status and
        // 2 waits for the network. Each is counted down with a post-decrement, and none of them is
        // ever reset.
        redirectsLeft = 10;
        timeoutsLeft = 5;
        retriesLeft = 1;
        networkRetriesLeft = 2;
        this.handler = handler;
        this.userAgent = userAgent;
        this.request = request;
        // Set before connect so that runCancel on the task works from the first attempt onward.
        this.request.cancelAction = new RequestCanceller(http, this);
        // Connecting from the constructor means a failure to create the request can reach
        // onFailure on the task before the constructor returns.
        connect(this.request.url);
    }

    /**
     * Actually makes the request
     * 
     * @param url URL of the request
     */
    private void connect(String url) {
        // Stored first, because isSecure, buildCookieOrigin, retries and redirect resolution all
        // read this field.
        this.url = url;
        int method;
        // Maps the request mode to the native method id
        switch (HttpModeSwitch.cases[request.mode - 1]) {
        case 1:
            method = 0;
            break;
        case 2:
            method = 1;
            break;
        // An unmapped mode leaves method at -1, so no native request is created and the handle
        // stays zero.
        default:
            method = -1;
            break;
        }
        if (method >= 0) {
            handle = NativeHttp.createRequest(method, url, this);
        }
        // A zero handle is treated like a negative status, which uses the single retry. A second
        // failure reports a non-retriable error.
        if (handle == 0) {
            handleStatus(-1);
            return;
        }
        if (userAgent != null) {
            NativeHttp.addHeader(handle, "user-agent", userAgent);
        }
        // Only cookies that are unexpired and that match the host, port, path and secure flag of
        // the current URL under BestMatchSpec are sent.
        CookieStore cookies = request.getCookieStore();
        if (cookies != null) {
            List<Cookie> allCookies = cookies.getCookies();
            if (!allCookies.isEmpty()) {
                CookieSpec cookieSpec = new BestMatchSpec();
                CookieOrigin origin = buildCookieOrigin();
                if (origin != null) {
                    List<Cookie> matched = new ArrayList<Cookie>();
                    Date now = new Date();
                    for (Cookie cookie : allCookies) {
                        // Expired cookies are skipped.
                        if (cookie.isExpired(now)) {
                        } else if (cookieSpec.match(cookie, origin)) {
                            matched.add(cookie);
                        }
                    }
                    // The formatted cookie headers go through addHeader, so their names are
                    // lowercased like every other header.
                    if (!matched.isEmpty()) {
                        for (Header header : cookieSpec.formatCookies(matched)) {
                            addHeader(header.getName(), header.getValue());
                        }
                    }
                }
            }
        }
        // Task headers are added after the user agent and cookies, just before the request starts.
        request.applyHeaders(this);
        // This object is posted as the timeout; if it fires, run sees a live handle and treats it
        // as a timeout.
        handler.postDelayed(this, 30000L);
        NativeHttp.startRequest(handle);
    }

    // HttpRequest

    @Override
    public final void addHeader(String name, String value) {
        // Names are lowercased, so "Accept" from applyHeaders is sent as "accept".
        NativeHttp.addHeader(handle, name.toLowerCase(Locale.ENGLISH), value);
    }

    @Override
    public final void setBody(String body) {
        // Encodes with NativeHttp.CHARSET and delegates to the byte[] overload.
        setBody(body.getBytes(NativeHttp.CHARSET));
    }

    @Override
    public final void setBody(byte[] body) {
        NativeHttp.setBody(handle, body);
    }

    @Override
    public final boolean isSecure() {
        // Reads the current url, so after a redirect it reflects the redirect target.
        return url.startsWith("https://");
    }

    /**
     * Cancels the current request
     */
    final void cancel() {
        // Removes any pending timeout or delayed retry, then frees the native request. Zeroing the
        // handle makes a second call skip the native side and makes the response getters return
        // null.
        handler.removeCallbacks(this);
        if (handle != 0) {
            NativeHttp.destroyRequest(handle);
            handle = 0;
        }
    }

    // HttpResponse

    @Override
    public final Map<String, List<String>> getHeaders() {
        // The native side returns a flat array of name and value pairs. For example
        // ["a","1","a","2"] becomes {a=[1, 2]}, with repeated names collected in order.
        Map<String, List<String>> r = new HashMap<String, List<String>>();
        if (handle != 0) {
            String[] headers = NativeHttp.getAllHeaders(handle);
            if (headers != null) {
                for (int i = 0; i < headers.length; i += 2) {
                    List<String> values = r.get(headers[i]);
                    if (values == null) {
                        values = new ArrayList<String>();
                        r.put(headers[i], values);
                    }
                    values.add(headers[i + 1]);
                }
            }
        }
        return r;
    }

    @Override
    public final String getHeader(String name) {
        // The name is lowercased for the lookup, and null is returned once the request has been
        // cancelled.
        return handle != 0 ? NativeHttp.getHeader(handle,
                name.toLowerCase(Locale.ENGLISH)) : null;
    }

    @Override
    public final int getStatus() {
        // Stays -1 until the first handleStatus, and after that holds the last code passed in,
        // including negative and zero ones.
        return status;
    }

    @Override
    public final String getContentType() {
        return getHeader("content-type");
    }

    @Override
    public final long getContentLength() {
        return handle != 0 ? NativeHttp.getContentLength(handle) : -1;
    }

    @Override
    public final InputStream getBodyStream() {
        // Reads the whole body into memory and wraps it; the stream is not tied to the native
        // request.
        byte[] body = getBody();
        if (body != null) {
            return new ByteArrayInputStream(body);
        }
        return null;
    }

    @Override
    public final byte[] getBody() {
        return handle != 0 ? NativeHttp.getBody(handle) : null;
    }

    @Override
    public final boolean writeBodyTo(OutputStream output) throws IOException {
        // Writes the whole body in one call; when there is no body the output is left untouched.
        byte[] body = getBody();
        if (body == null) {
            return false;
        }
        output.write(body);
        return true;
    }

    // --------------------------------------------------

    /**
     * Notification from {@link NativeHttp} that the request ended. If there
     * were no errors, response data is available.
     * 
     * @param statusCode HTTP status or error code
     */
    @RetainedAnnotation
    private void handleStatus(int statusCode) {
        // Negative codes mean the request failed, zero means a network error, and positive values
        // are HTTP statuses.
        status = statusCode;
        if (status < 0) {
            // Failed.. maybe request can be retried
            if (retriesLeft-- > 0) {
                // Cancels and reconnects to the same url at once; the budget allows only one such
                // retry.
                cancel();
                connect(url);
            } else {
                // Once the retry has been used, the failure is reported as not retriable.
                fail(false, "Something failed");
            }
            return;
        }
        if (status == 0) {
            // Perhaps we should wait for network connectivity
            if (request.isNetworkAllowed() && networkRetriesLeft-- > 0) {
                cancel();
                // The handle is now zero, so when run fires 2.5 seconds later it skips its timeout
                // branch and just reconnects. A third network error, or one while the network is
                // not allowed, is reported as retriable.
                handler.postDelayed(this, 2500L);
            } else {
                fail(true, "Network error");
            }
            return;
        }
        status = statusCode;
        try {
            // Cookies are stored for every HTTP status before any callback, including redirects,
            // so the next connect after a redirect already sends them.
            CookieStore cookies = request.getCookieStore();
            if (cookies != null) {
                CookieSpec cookieSpec = new BestMatchSpec();
                CookieOrigin origin = buildCookieOrigin();
                if (origin != null) {
                    storeCookies("set-cookie", cookieSpec, origin, cookies);
                    // set-cookie2 is read only when the cookie spec reports a version above zero.
                    if (cookieSpec.getVersion() > 0) {
                        storeCookies("set-cookie2", cookieSpec, origin, cookies);
                    }
                }
            }
            // A callback that returns true ends the request. A false return falls through to
            // onOtherStatus, so for example a 200 whose onSuccess returns false ends as a
            // retriable "Bad response" unless onOtherStatus handles it.
            if (statusCode == 200) {
                if (request.onSuccess(this)) {
                    cancel();
                    return;
                }
            } else if (statusCode == 202) {
                if (request.onAccepted(this)) {
                    cancel();
                    return;
                }
            } else if (statusCode == 412) {
                if (request.onPreconditionFailed(this)) {
                    cancel();
                    return;
                }
            } else if (statusCode >= 300 && statusCode < 400) {
                // A redirect without a location header, or one the task refuses, falls through to
                // onOtherStatus.
                String location = NativeHttp.getHeader(handle, "location");
                if (location != null) {
                    if (redirects == null) {
                        redirects = new RedirectLocations();
                    }
                    // The current url is recorded before the check, so a redirect back to any URL
                    // already visited in this chain fails as circular.
                    URI base = new URI(url);
                    redirects.add(base);
                    URI uri = new URI(location);
                    if (!uri.isAbsolute()) {
                        uri = base.resolve(uri);
                    }
                    if (request.isRedirectAllowed(uri)) {
                        if (redirects.contains(uri)) {
                            fail(true, "Circular redirect");
                            return;
                        }
                        cancel();
                        // With a budget of 10, ten redirects are followed and the eleventh fails.
                        // The current request is cancelled in either case.
                        if (redirectsLeft-- > 0) {
                            connect(uri.toString());
                        } else {
                            fail(true, "Max redirects");
                        }
                        return;
                    }
                }
            }
            if (request.onOtherStatus(this)) {
                cancel();
                return;
            }
            boolean retry;
            // 4xx statuses are reported as not worth retrying, while 5xx and any other unhandled
            // status are reported as retriable.
            if (statusCode >= 400 && statusCode < 500) {
                retry = false;
            } else {
                retry = true;
            }
            fail(retry, "Bad response");
        } catch (URISyntaxException e) {
            fail(true, e.getMessage());
        } catch (IOException e) {
            fail(true, e.getMessage());
        }
    }

    /**
     * Notifies request that it failed
     * 
     * Frees used resources.
     * 
     * @param retry If true, request was retryable
     * @param message details of the failure
     */
    private void fail(boolean retry, String message) {
        // Cancelling first frees the native request and removes the timeout, so onFailure cannot
        // read response data: the getters return null or -1.
        cancel();
        request.onFailure(retry, message);
    }

    /**
     * Builds a {@link CookieOrigin} instance for the request URL
     * 
     * @return {@link CookieOrigin} instance for the request URL
     */
    private CookieOrigin buildCookieOrigin() {
        String host = null;
        String path = null;
        int port = -1;
        try {
            // A URL that fails to parse leaves host null, so null is returned and no cookies are
            // sent or stored.
            URI uri = new URI(url);
            host = uri.getHost();
            path = uri.getPath();
            port = uri.getPort();
        } catch (URISyntaxException e) {
        }
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (port < 0) {
            port = 0;
        }
        // An empty path becomes "/".
        if (TextUtils.isEmpty(path)) {
            path = "/";
        }
        return new CookieOrigin(host, port, path, isSecure());
    }

    /**
     * Stores the response cookies into cookie store
     * 
     * @param headerName header to use
     * @param cookieSpec {@link CookieSpec} instance to use
     * @param origin {@link CookieOrigin} instance to use
     * @param cookies {@link CookieStore} instance to use
     */
    private void storeCookies(String headerName, CookieSpec cookieSpec,
            CookieOrigin origin, CookieStore cookies) {
        // Each header value is parsed on its own. A value that fails to parse, or a cookie that
        // fails validation, is dropped without affecting the others.
        String[] headers = NativeHttp.getHeaderValues(handle, headerName);
        if (headers != null) {
            for (int n = 0; n < headers.length; ++n) {
                Header header = new BasicHeader(headerName, headers[n]);
                try {
                    for (Cookie c : cookieSpec.parse(header, origin)) {
                        try {
                            cookieSpec.validate(c, origin);
                            cookies.addCookie(c);
                        } catch (MalformedCookieException e) {
                        }
                    }
                } catch (MalformedCookieException e) {
                }
            }
        }
    }

    /**
     * Timeout and retry callback posted to {@link #handler}
     */
    @Override
    public void run() {
        // With a live handle this is the 30-second timeout: the request is cancelled and failed
        // when the network is not allowed or the timeout budget is used up. Five reconnects are
        // allowed, and the sixth timeout fails.
        if (handle != 0) {
            cancel();
            if (!request.isNetworkAllowed() || timeoutsLeft-- <= 0) {
                fail(true, "Timed out");
                return;
            }
        }
        // Reached both after an allowed timeout and from the delayed network retry. connect arms a
        // new timeout each time.
        connect(url);
    }

}
