package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;

/**
 * Runs RequestTasks on the core's HTTP stack. Each request is a NetworkRequest, which the core
 * answers through NetworkRequest.handleStatus on the main thread.
 */
public final class NativeHttp implements RequestListener {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String productName;

    @Override
    public final void execute(final RequestTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                new NetworkRequest(NativeHttp.this, handler, getUserAgent(), task);
            }
        });
    }

    @Override
    public final void setProductName(String name) {
        productName = name;
    }

    @Override
    public final String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (productName == null) {
            return agent;
        }
        return agent != null ? agent + " " + productName : productName;
    }

    /** Returns the handle of a new request (method 0 GET, 1 POST), or 0. */
    static native long createRequest(int method, String url, NetworkRequest request);

    static native void addHeader(long handle, String name, String value);

    static native void setBody(long handle, byte[] body);

    static native void startRequest(long handle);

    static native void destroyRequest(long handle);

    /** Response headers flattened as name, value, name, value. */
    static native String[] getAllHeaders(long handle);

    static native String getHeader(long handle, String name);

    static native String[] getHeaderValues(long handle, String name);

    static native long getContentLength(long handle);

    static native byte[] getBody(long handle);
}
