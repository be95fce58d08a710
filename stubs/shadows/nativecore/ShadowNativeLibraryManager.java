// Stand-in for the device's APK (NativeLibraryManager.scanApk), which holds no native libraries here.
package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import unnamed.ArchiveFormat;
import unnamed.NativeLibraryManager;

/**
 * The APK's main library is stored uncompressed and needs no extraction; loading a library loads
 * nothing, since the native core is these shadows.
 */
@Implements(NativeLibraryManager.class)
public class ShadowNativeLibraryManager {
    @RealObject
    private NativeLibraryManager real;

    @Implementation
    protected void scanApk(String apkFile) {
        real.status = ArchiveFormat.UNCOMPRESSED;
    }

    @Implementation
    protected static void loadLibrary(String libName) {
    }
}
