// Stand-in for the native byte buffers behind MiniNativeData.
package nativecore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.opera.android.MiniNativeData;

/** Holds a copy of the bytes it is given, per handle, and answers their size and the bytes. */
@Implements(value = MiniNativeData.class, isInAndroidSdk = false)
public class ShadowMiniNativeData {
    private static final Map<Long, byte[]> DATA = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        DATA.clear();
    }

    @Implementation
    protected static long nativeCreate(byte[] data) {
        long handle = NativeHandles.next();
        DATA.put(handle, data.clone());
        return handle;
    }

    @Implementation
    protected static long nativeGetSize(long handle) {
        byte[] data = DATA.get(handle);
        return data == null ? 0 : data.length;
    }

    @Implementation
    protected static void nativeGetBytes(long handle, byte[] buffer) {
        byte[] data = DATA.get(handle);
        if (data != null) {
            System.arraycopy(data, 0, buffer, 0, Math.min(data.length, buffer.length));
        }
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
        DATA.remove(handle);
    }
}
