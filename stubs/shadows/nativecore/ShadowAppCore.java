// Stand-in for the native core's engine (AppCore's natives), which can't be had here.
package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Starting the engine gives a core handle; loading the engine program does nothing. */
@Implements(className = "unnamed.AppCore")
public class ShadowAppCore {
    @Implementation
    protected long a(String e9pPath, String downloadPath) {
        return NativeHandles.next();
    }
}
