// Stand-in for the native side of FetchRequest, the core's fetches run in Java.
package nativecore;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.opera.android.net.FetchRequest;

/**
 * Keeps what each fetch tells the core, in order ("started 7", "expect 7 12", "received 7 12",
 * "finished 7", "failed 7"), and the bytes received per request id.
 */
@Implements(value = FetchRequest.class, isInAndroidSdk = false)
public class ShadowFetchRequest {
    public static final List<String> calls = new ArrayList<>();
    public static final Map<Long, ByteArrayOutputStream> bodies = new HashMap<>();

    @Resetter
    public static void reset() {
        calls.clear();
        bodies.clear();
    }

    @Implementation
    protected void nativeStarted(long id) {
        calls.add("started " + id);
    }

    @Implementation
    protected void nativeExpect(long id, long length) {
        calls.add("expect " + id + " " + length);
    }

    @Implementation
    protected void nativeReceived(long id, byte[] data) {
        calls.add("received " + id + " " + data.length);
        ByteArrayOutputStream body = bodies.get(id);
        if (body == null) {
            body = new ByteArrayOutputStream();
            bodies.put(id, body);
        }
        body.write(data, 0, data.length);
    }

    @Implementation
    protected void nativeFinished(long id) {
        calls.add("finished " + id);
    }

    @Implementation
    protected void nativeFailed(long id) {
        calls.add("failed " + id);
    }
}
