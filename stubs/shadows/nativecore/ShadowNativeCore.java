// Stand-in for the native core's engine state (NativeCore), which can't be had here.
package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine starts with no chromes. */
@Implements(className = "unnamed.NativeCore")
public class ShadowNativeCore {
    @Implementation
    protected int[] d() {
        return new int[0];
    }
}
