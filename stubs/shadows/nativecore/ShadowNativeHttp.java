// Stand-in for the native core's HTTP stack behind NativeHttp, which can't be had here.
package nativecore;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import unnamed.NativeHttp;

/**
 * Runs each request on a thread of its own with HttpURLConnection, without following redirects,
 * and answers the request object through its handleStatus(int) on the main thread: the HTTP
 * status, or 0 when no connection could be made. Header names are kept in lower case.
 */
@Implements(value = NativeHttp.class, isInAndroidSdk = false)
public class ShadowNativeHttp {
    private static final Map<Long, Call> CALLS = new ConcurrentHashMap<>();

    /** One request: what the Java side set, and the response once it came. */
    static final class Call {
        final String method;
        final String url;
        final Object owner;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body;
        final Map<String, List<String>> responseHeaders = new LinkedHashMap<>();
        byte[] responseBody;
        long contentLength = -1;

        Call(String method, String url, Object owner) {
            this.method = method;
            this.url = url;
            this.owner = owner;
        }
    }

    @Resetter
    public static void reset() {
        CALLS.clear();
    }

    @Implementation
    protected static long createRequest(int method, String url,
            @ClassName("unnamed.NetworkRequest") Object request) {
        // Only method codes 0 (GET) and 1 (POST) with an http or https URL get a handle; any other
        // request gets 0 and is never stored.
        if (method != 0 && method != 1 || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return 0;
        }
        long handle = NativeHandles.next();
        CALLS.put(handle, new Call(method == 0 ? "GET" : "POST", url, request));
        return handle;
    }

    @Implementation
    protected static void addHeader(long handle, String name, String value) {
        Call call = CALLS.get(handle);
        if (call != null) {
            call.headers.put(name, value);
        }
    }

    @Implementation
    protected static void setBody(long handle, byte[] body) {
        Call call = CALLS.get(handle);
        if (call != null) {
            call.body = body;
        }
    }

    @Implementation
    protected static void startRequest(final long handle) {
        final Call call = CALLS.get(handle);
        if (call == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final int status = fetch(call);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A request dropped meanwhile hears nothing.
                        if (CALLS.get(handle) == call) {
                            answer(call.owner, status);
                        }
                    }
                });
            }
        }, "native-http");
        // This is a daemon thread, so a request still waiting does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Implementation
    protected static void destroyRequest(long handle) {
        CALLS.remove(handle);
    }

    @Implementation
    protected static String[] getAllHeaders(long handle) {
        Call call = CALLS.get(handle);
        if (call == null) {
            return null;
        }
        List<String> all = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : call.responseHeaders.entrySet()) {
            for (String value : header.getValue()) {
                all.add(header.getKey());
                all.add(value);
            }
        }
        return all.toArray(new String[0]);
    }

    @Implementation
    protected static String getHeader(long handle, String name) {
        String[] values = getHeaderValues(handle, name);
        return values == null ? null : values[0];
    }

    @Implementation
    protected static String[] getHeaderValues(long handle, String name) {
        Call call = CALLS.get(handle);
        List<String> values = call == null ? null : call.responseHeaders.get(name.toLowerCase(Locale.ENGLISH));
        return values == null || values.isEmpty() ? null : values.toArray(new String[0]);
    }

    @Implementation
    protected static long getContentLength(long handle) {
        Call call = CALLS.get(handle);
        return call == null ? -1 : call.contentLength;
    }

    @Implementation
    protected static byte[] getBody(long handle) {
        Call call = CALLS.get(handle);
        return call == null ? null : call.responseBody;
    }

    /** Makes the request; returns the status, or 0 when no connection could be made. */
    static int fetch(Call call) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(call.url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(call.method);
            for (Map.Entry<String, String> header : call.headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            if (call.body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(call.body);
                }
            }
            int status = connection.getResponseCode();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    call.responseHeaders.put(header.getKey().toLowerCase(Locale.ENGLISH),
                            new ArrayList<>(header.getValue()));
                }
            }
            call.contentLength = connection.getContentLengthLong();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) >= 0; ) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            call.responseBody = body.toByteArray();
            return status;
        } catch (IOException e) {
            // Any IOException gives status 0, even one raised while reading the body after the
            // status came back; headers already stored stay on the call.
            return 0;
        }
    }

    private static void answer(Object request, int status) {
        try {
            Method handleStatus = request.getClass().getDeclaredMethod("handleStatus", int.class);
            handleStatus.setAccessible(true);
            handleStatus.invoke(request, status);
        } catch (ReflectiveOperationException e) {
            // getDeclaredMethod finds only a handleStatus(int) declared on the request's own
            // class, not an inherited one; without it, this throws on the main thread.
            throw new IllegalStateException(e);
        }
    }
}
