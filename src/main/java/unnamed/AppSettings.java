package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * Access to the one process-wide SettingsManager, which the component factory creates on first use.
 * The several getters are the same accessor under the names its callers use.
 */
public final class AppSettings {
    private static SettingsManager settings;

    private AppSettings() {
    }

    public static SettingsManager getSettings() {
        synchronized (AppSettings.class) {
            if (settings == null) {
                settings = ServiceLocator.app.getHistory();
            }
        }
        return settings;
    }

    public static SettingsManager get() {
        return getSettings();
    }

    public static SettingsManager getInstance() {
        return getSettings();
    }

    public static SettingsManager getSettingsManager() {
        return getSettings();
    }

    public static SettingsManager getPreferences() {
        return getSettings();
    }

    /** True once the EULA is accepted and the startup stages that the main activity needs are done. */
    public static boolean isSetupComplete() {
        return getSettings().getBoolean("eula_accepted") && AdScheduler.isScheduled(395288);
    }

    /** Whether the fullscreen setting is on (ON or AUTO). */
    public static boolean isFullscreen() {
        return getSettings().getFullscreen() != FullscreenPref.OFF;
    }

    /** Whether the window is currently laid out fullscreen (status bar hidden). */
    public static boolean isFullscreen(Window window) {
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
