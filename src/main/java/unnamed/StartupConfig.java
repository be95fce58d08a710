package unnamed;

import android.content.Context;

/**
 * Where the app was installed from, for crash reports. It is read at startup and read again by the
 * deferred startup task, when the installer may have become known.
 */
public final class StartupConfig {
    private static String source;

    private StartupConfig() {
    }

    /**
     * Reads the installing package's name if it hasn't been read yet, or again when refresh is set.
     * On a first launch nothing older is known, so it is always read.
     */
    public static synchronized void configure(boolean firstLaunch, boolean refresh) {
        if (source == null || firstLaunch || refresh) {
            Context context = ServiceLocator.getAppContext();
            source = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        }
    }

    /** The installing package's name, or null when unknown. */
    public static synchronized String getSource() {
        return source;
    }
}
