// Stand-in for the native core's data store behind NativeStore.
package nativecore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import unnamed.NativeStore;

/** Keeps a copy of the data it is given, by data type and name, and answers whether it has some. */
@Implements(value = NativeStore.class, isInAndroidSdk = false)
public class ShadowNativeStore {
    private static final Map<String, byte[]> DATA = new ConcurrentHashMap<>();

    @Resetter
    public static void reset() {
        DATA.clear();
    }

    @Implementation
    protected static void a(int dataId, String name, byte[] data) {
        DATA.put(dataId + "/" + name, data.clone());
    }

    @Implementation
    protected static boolean a(int dataId, String name) {
        return DATA.containsKey(dataId + "/" + name);
    }
}
