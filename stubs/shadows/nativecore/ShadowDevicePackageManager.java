// Stand-in for the device's installer, which gives every installed app a native library folder.
package nativecore;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** An app's info names its native library folder, inside its data folder, as on a device. */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowDevicePackageManager extends ShadowApplicationPackageManager {
    @Override
    @Implementation
    protected ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        ApplicationInfo info = super.getApplicationInfo(packageName, flags);
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = new File(info.dataDir, "lib").getPath();
        }
        return info;
    }
}
