// Stand-in for the native Breakpad crash reporter behind NativeBreakpadReporter.
package nativecore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.opera.android.crashhandler.NativeBreakpadReporter;

/** Records what the reporter was asked; it holds no stored exception. */
@Implements(value = NativeBreakpadReporter.class, isInAndroidSdk = false)
public class ShadowNativeBreakpadReporter {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Resetter
    public static void reset() {
        calls.clear();
    }

    @Implementation
    protected long nativeInit(boolean enabled) {
        calls.add("init " + enabled);
        return NativeHandles.next();
    }

    @Implementation
    protected static void nativeDestroy(long handle) {
        // Called by the finalizer thread; nothing to release.
    }

    @Implementation
    protected static void nativeInitBreakpad(String dir) {
        calls.add("initBreakpad " + dir);
    }

    @Implementation
    protected static void nativeDumpWithoutCrashing() {
        calls.add("dump");
    }

    @Implementation
    protected static boolean nativeHasStoredException() {
        return false;
    }
}
