/*
 * Starts the native core once per process and keeps it in step with user settings. init opens the
 * script assets, builds the single AppCore held in instance, then hands the ad configuration to
 * its core. The constructor creates the native handle, loads the scripts in a fixed order, pushes
 * the current settings and only then registers a SettingChangedListener. That listener later calls
 * the same update methods as individual settings change. stop and setPaused act on the instance
 * that init built.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;

import com.opera.android.sync.URLColorTable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AppCore
{
    /**
     * Set by init; stays null if the main script asset can't be opened.
     */
    public static AppCore instance;
    public static URLColorTable colorTable;
    /** The shell that holds the start page; null until the start page is built. */
    public static ShellActivity shell;
    @RetainedAnnotation()
    public final NotificationHelper notificationHelper = ServiceLocator.getMainManager();

    public final NativeCore core;
    /** The app's URL bar, once the browser activity is up. */
    public UrlBar urlBar;

    /** The account service client: sign-in, sign-up, username checks and sync tokens. */
    public final SyncClient syncService = new SyncClient();

    /** The browsing history that the core records page loads in. */
    public final BrowsingHistory history = new BrowsingHistory();

    private AppCore(final Context context, final InputStream main, final InputStream debugInfo, final InputStream test, final InputStream testDebugInfo) throws IOException
    {
        String e9pPath = NativeStore.getEtcPath(context);
        File downloadDirectory = new File(Environment.getExternalStorageDirectory(), "Download");
        String downloadDirectoryPath = downloadDirectory.getAbsolutePath();

        // The native call returns a handle, and 0 means initialization failed, so the constructor
        // throws instead of building a core around it.
        long handle = this.a(e9pPath, downloadDirectoryPath);
        if(handle == 0L)
        {
            throw new RuntimeException("Bream init failed");
        }

        this.core = new NativeCore(handle);
        HttpDownloadManager.install(this.core);
        // The test script, when present, is loaded before the main script, together with its own
        // debug info if that asset exists.
        if(test != null)
        {
            byte[] bytes = CommonHelpers.readFully(test);
            byte[] debugInfoBytes = testDebugInfo != null ? CommonHelpers.readFully(testDebugInfo) : null;
            a(bytes, debugInfoBytes);
        }

        byte[] mainBytes = CommonHelpers.readFully(main);
        a(mainBytes);
        if(debugInfo != null)
        {
            byte[] debugInfoBytes = CommonHelpers.readFully(debugInfo);
            b(debugInfoBytes);
        }

        m();
        SettingsManager settings = AppSettings.get();
        this.core.a(true);
        // Cookie policy goes to the core as 0 when cookies are accepted and 1 otherwise.
        b("cookies", settings.getCookiePolicy() == CookiePref.ACCEPT? 0 : 1);
        updateImageQuality();
        updateTextSize();
        updateSsr();
        updateProtocol();
        updateFeeds();
        updateTextWrap();
        // Registered last, after every setting has been pushed once, so the core already holds the
        // current values when change events start arriving.
        EventBus.register(new SettingChangedListener(this, (byte) 0));
    }

    private native long a(String e9pPath, String downloadPath);
    public static native void a(String value);
    private static native void a(byte[] mainBytes);
    private static native void a(byte[] testBytes, byte[] debugInfoBytes);
    public static native void b();
    static native void b(String key, int value);
    private static native void b(boolean feedsDisabled);
    private static native void b(byte[] debugInfoBytes);
    public static native void c();
    private static native void c(boolean active);
    private static native void m();

    /**
     * Tells the core whether push registration (the GCM token) is active; GcmTokenManager calls
     * it through RegistrationRunnable.
     */
    static native void refreshRegistration(boolean active);

    static void updateImageQuality()
    {
        b("imagequality", AppSettings.get().getImageMode().value);
    }

    final void updateTextSize()
    {
        // Sends the enum's ordinal, so reordering the text size constants changes the number the
        // core receives.
        this.core.a("textsize", AppSettings.get().getTextSize().ordinal());
    }

    final void updateSsr()
    {
        // Sends true only when the stored int is exactly 1; any other value, including 0, sends
        // false.
        this.core.a("ssr", AppSettings.get().getInt("obml_single_column_view") == 1);
    }

    static void updateProtocol()
    {
        b("protocol", AppSettings.get().getInt("obml_protocol"));
    }

    static void updateFeeds()
    {
        b(AppSettings.get().isFeedsDisabled());
    }

    final void updateTextWrap()
    {
        this.core.a("textwrap", AppSettings.get().getInt("text_wrap") == 1);
    }

    public static void init(final Context context)
    {
        InputStream debugInfoTest = null;
        InputStream test = null;
        AssetManager assets = context.getAssets();
        InputStream debugInfo;
        // Debug-info assets are only looked for on API level 9 and above. A missing asset throws
        // IOException, which is swallowed and leaves that stream null.
        if(Build.VERSION.SDK_INT >= 9)
        {
            debugInfo = null;

            try
            {
                debugInfo = assets.open("bream/debuginfo");
            }
            catch(IOException ex)
            {
            }

            try
            {
                debugInfoTest = assets.open("bream/debuginfo-test");
            }
            catch(IOException ex)
            {
            }
        }
        else
        {
            debugInfo = null;
        }

        // A missing test script is not an error; the stream stays null and the constructor skips
        // it.
        try
        {
            test = assets.open("bream/a-test");
        }
        catch(IOException ex)
        {
        }

        try
        {
            InputStream main = assets.open("bream/a");
            // Only the main script is required; if it can't be opened the error is logged and
            // instance is left unset.
            instance = new AppCore(context, main, debugInfo, test, debugInfoTest);
        }
        catch(IOException ex)
        {
            CommonHelpers.logError("Bream", "Exception loading", ex);
        }

        ClientInfo.register();
        // The ad config bridge is created and handed to the core once per process; the stored
        // channel version defaults to 0 when it was never saved.
        if(AdManager.configBridge == null)
        {
            AdManager.configBridge = new AdConfigBridge((byte) 0);
            SharedPreferences preferences = ServiceLocator.getSharedPreferences(PreferenceFile.DISCOVER_ADS);
            int version = preferences.getInt("channel.version", 0);
            instance.core.setAdConfig(AdManager.configBridge, version);
        }
    }

    /** Tells the core where the main native library is. */
    static void setLibraryPath(String path)
    {
        a(path);
    }

    public static void stop()
    {
        instance.core.shutdown();
    }

    public static void setPaused(boolean paused)
    {
        // Passes the inverse of paused, so setPaused(true) sends false.
        c(!paused);
    }
}
