package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Locale;

import org.chromium.base.PathUtils;

/**
 * Facts about the platform that the engine side asks for: the storage root that engine paths are
 * relative to, the device's language and country, the advertising id, and other installed apps.
 */
public final class AdPlatform {
    private static Context appContext;
    private static File storageRoot;

    private AdPlatform() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        storageRoot = new File(PathUtils.getDataDirectory(appContext));
    }

    /** Makes an engine storage path absolute under the storage root; absolute paths stay. */
    public static String prefixPath(String path) {
        return new File(path).isAbsolute() ? path : new File(storageRoot, path).getPath();
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    /** Starts reading the advertising id, which AdvertisingIdClient then holds. */
    public static void requestAdvertisingId() {
        AdvertisingIdClient.getInstance(appContext);
    }

    /** Whether the browser that HousekeepingPrompt offers to uninstall is installed. */
    public static boolean isBrowserInstalled() {
        try {
            appContext.getPackageManager().getPackageInfo(
                    HousekeepingClickListener.BROWSER_PACKAGE.getSchemeSpecificPart(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
