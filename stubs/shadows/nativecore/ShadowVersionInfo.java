// Stand-in for the native core's version string (VersionInfo), which can't be had here.
package nativecore;

import android.content.Context;
import android.content.pm.PackageManager;

import com.opera.android.net.VersionInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Answers the app's name and version, as "Name/version". */
@Implements(VersionInfo.class)
public class ShadowVersionInfo {
    @Implementation
    protected static String nativeProductNameAndVersionForUserAgent() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return context.getApplicationInfo().loadLabel(context.getPackageManager()) + "/" + version;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
