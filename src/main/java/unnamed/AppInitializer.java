/*
 * Base for application startup: the constructor binds the service locator and crash extras to the
 * context, then initialize() runs the startup sequence. That sequence may install the crash
 * handler as the default uncaught-exception handler, and then locates the native library
 * directory. It reuses or rebuilds the library description cached in shared preferences and loads
 * the util library. It finally sets up executors, process type and ad filtering. A failure while
 * preparing native code is reported and signalled, but the last three steps still run.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.opera.android.crashhandler.CrashExtrasProvider;
import com.opera.android.utilities.ProcessInfoProvider;

import java.io.File;

public abstract class AppInitializer {
    protected final Context appContext;

    /**
     * ServiceLocator.init must come first, because the locator's synchronized getters lock on the
     * factory it stores and initialize() reads preferences through it.
     */
    protected AppInitializer(Context appContext, ComponentFactory factory) {
        this.appContext = appContext;

        ServiceLocator.init(factory, this.appContext);
        CrashExtrasProvider.init(this.appContext);
    }

    public void initialize() {
        // Set to 1 when the cached preferences fully describe the library and 0 when they do not;
        // 0 forces a rescan.
        int i;

        if (MarketConfig.versionCode == PriorityLevel.MODE_HIGH &&
            ServiceLocator.getCrashHandler() != null) {
            
            CrashHandler crashHandler = ServiceLocator.getCrashHandler();
            // The handler that was the default keeps a reference to the one it replaces before
            // taking its place.
            crashHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        boolean error = false;
        try {
            NativeLibraryManager manager = NativeLibraryManager.getInstance();
            Context context = this.appContext;
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            // Flags 1 and 128 are ApplicationInfo.FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP. A
            // regular or updated system app reads libraries from nativeLibraryDir. A system app
            // that was not updated uses nativeLibraryDir on API 21+ or /system/lib before that,
            // and has extraction turned off.
            if ((applicationInfo.flags & 1) == 0 || (applicationInfo.flags & 128) != 0) {
                manager.extractDir = new File(applicationInfo.nativeLibraryDir);
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    manager.extractDir = new File(applicationInfo.nativeLibraryDir);
                } else {
                    manager.extractDir = new File("/system/lib");
                }
                manager.extractDisabled = true;
            }
            manager.libDir = context.getDir("libs", 0);
            SharedPreferences sharedPreferences = ServiceLocator.getSharedPreferences(PreferenceFile.LIBRARY_MANAGER);
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The key ties the cache to this install. With versionCode 42 and lastUpdateTime 1000
            // it is lib_apk_timestamp-42-1000, so any change in version code or update time makes
            // the stored key differ and forces a rescan.
            String timestamp = "lib_apk_timestamp-" + packageInfo.versionCode + "-" + packageInfo.lastUpdateTime;
            if (timestamp.equals(sharedPreferences.getString("apk.timestamp_pref", ""))) {
                int buildType = sharedPreferences.getInt("apk.opera_build_type_pref", -1);
                // The stored ordinal is range-checked, so a missing value (the -1 default) or an
                // out-of-range one counts as invalid instead of indexing past the enum.
                if (buildType >= 0 && buildType < ArchiveFormat.values().length) {
                    manager.status = ArchiveFormat.values()[buildType];
                    // Only the ASSET status needs a library name. It comes from the asset key,
                    // else from either older path key with its prefix stripped; if all three are
                    // empty the cache is invalid.
                    if (manager.status == ArchiveFormat.ASSET) {
                        manager.libName = sharedPreferences.getString("apk.main_library_asset", null);
                        if (TextUtils.isEmpty(manager.libName)) {
                            String libraryPath = sharedPreferences.getString("apk.main_library_path", null);
                            if (TextUtils.isEmpty(libraryPath)) {
                                libraryPath = sharedPreferences.getString("apk.lib_opera_path", null);
                            }
                            if (TextUtils.isEmpty(libraryPath)) {
                                i = 0;
                            } else {
                                manager.libName = NativeLibraryManager.stripPrefix(libraryPath);
                                i = 1;
                            }
                        } else {
                            i = 1;
                        }
                    } else {
                        i = 1;
                    }
                } else {
                    i = 0;
                }
                if (i == 0) {
                    error = true;
                }
            } else {
                error = true;
            }
            // On a key mismatch or an invalid cache, the APK is scanned and the result is stored
            // under the new key. The two older path keys are removed on every rewrite, so later
            // starts read only the asset key.
            if (error) {
                manager.scanApk(applicationInfo.sourceDir);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("apk.opera_build_type_pref", manager.status - 1);
                edit.putString("apk.timestamp_pref", timestamp);
                if (manager.status == ArchiveFormat.ASSET) {
                    edit.putString("apk.main_library_asset", manager.libName);
                } else {
                    edit.remove("apk.main_library_asset");
                }
                edit.remove("apk.main_library_path");
                edit.remove("apk.lib_opera_path");
                edit.apply();
            }
            manager.loading.set(true);
            NativeLibraryManager.loadLibrary("util");
            AdScheduler.signal(1);
        } catch (Throwable t) {
            CrashHandler.reportException(t);
            AdScheduler.signal(65536);
        }
        // These run whether or not native setup succeeded.
        ExecutorProvider.init(this.appContext);
        ProcessInfoProvider.determineProcessType(this.appContext);
        AdFilter.init(this.appContext);
    }
}
