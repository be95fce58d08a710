package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Facts about the installed app and the device, and the background executor that crash reporting
 * uses. init raises startup stage 32 once they can be read.
 */
public final class ExecutorProvider {
    /** Whether this is a debuggable build; set by init. */
    public static boolean debug;

    private static Executor executor;

    private ExecutorProvider() {
    }

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        AdScheduler.signal(32);
    }

    /** The installed package's info; throws if the package can't be found. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's private data directory. */
    public static String getDataDirectory(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory());
        }
        return executor;
    }

    /** The device and build the app runs on, e.g. "Google Pixel 8 (Android 15, API 35, arm64-v8a)". */
    public static String getSystemInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE
                + ", API " + Build.VERSION.SDK_INT + ", " + Build.SUPPORTED_ABIS[0] + ")";
    }
}
