/*
 * Binds an Android host app to a native feed engine through static state only, so `init` must run
 * before any session method. `attachActivity` either starts a session at once or parks the
 * activity until `startPendingSession`, and `stopSession` tears it down. Starting a session runs a
 * worker thread, registers a configuration receiver and a network listener, builds the ad manager
 * and pushes image and compression settings into native code. `pauseDiscover` and `resumeDiscover`
 * drop and restore the receiver and save or reload ad caches. The remaining methods are annotated
 * helpers (bitmap pooling, date formatting, cache file I/O, request dispatch, device metrics),
 * thin public wrappers over native methods, and notify methods that forward to the two listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.BreakIterator;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class DiscoverSdk {
    /**
     * Changed only by `incrementSessions` and `decrementSessions`, with no lock.
     */
    static int activeSessions;
    private static AssetManager assetManager;
    private static int itemPadding;
    /**
     * Null outside a session and whenever `Dimens.isRestricted()` was true at session start, so
     * every ad path checks it before use.
     */
    private static AdManager discoverView;
    private static HandlerThreadWorker workerThread;
    /**
     * Set in `init`; `createRenderer` and `obtainBitmap` pass it on, so they must not run before
     * `init`.
     */
    private static Context appContext;
    private static DisplayMetrics displayMetrics;
    /**
     * May be null; every method that reports to it checks first. Set only through `setListener`.
     */
    static StateListener listener;
    /**
     * May be null; `setCallback` replays the sticky load flags when the first non-null callback
     * arrives.
     */
    private static TabListener callback;
    /**
     * Null when the directory given to `init` could neither be created nor found as a directory.
     * `cacheFile` then returns null, so every cache helper returns null, false or an empty list.
     */
    private static File cacheDir;
    /**
     * Created in `init` with the no-argument `Handler` constructor, so it is bound to the calling
     * thread's `Looper`; `init` must run on a thread that has one, or the constructor throws.
     */
    static Handler handler;
    static PersistentCookieStore cookies;
    private static int pageHeight;
    private static SettingsChangeHandler lifecycleCallback;
    private static ConfigurationChangeReceiver connectivityReceiver;
    /**
     * Sticky flag that is set by `notifyFirstLoad` and never cleared, so any later first callback
     * still receives `onRefresh`.
     */
    private static boolean firstLoadDone;
    /**
     * Sticky flag that is set by `notifyRefresh` and never cleared, so any later first callback
     * still receives `onDataLoaded`.
     */
    private static boolean pendingRefresh;
    static String appName;
    static String labelText;
    /**
     * Holds only the `"uuid"` key read and written by `getOrCreateUuid`.
     */
    private static SharedPreferences prefs;
    private static int accentColor;
    /**
     * Used by `init` and by the one-shot `copyRawResource`, which sets it to null afterwards, so a
     * second copy attempt returns false.
     */
    private static Resources resources;
    /**
     * True from the end of `startSession` until `stopSession`; `pauseDiscover`, `resumeDiscover`
     * and `pauseSession` do nothing while it is false.
     */
    static boolean started;
    /**
     * Holds an activity only while a session start is deferred; `startPendingSession` and
     * `stopSession` clear it.
     */
    static Activity activity;
    private static UpdatePriorityPolicy sessionListener;
    @RetainedAnnotation
    public static final boolean debugEnabled = ExecutorProvider.debug;
    /**
     * The quoted `'Z'` is a literal, so only timestamps ending in `Z` parse; numeric offsets such
     * as `+02:00` fail and `parseIsoTime` returns 0.
     */
    private static final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    static final DocumentBuilderFactory documentFactory;
    static Handler mainHandler;
    private static final NetworkChangeListener networkListener;
    static final BitmapPool bitmapPool;
    private static final DateFormatSymbols dateSymbols;

    static {
        // Because the `Z` is matched as literal text, the zone has to be set here; otherwise
        // parsed times would be read in the device's zone.
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        documentFactory = DocumentBuilderFactory.newInstance();
        try {
            // If the factory rejects this feature, the exception also skips `setIgnoringComments`,
            // so comments are then kept.
            documentFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            documentFactory.setIgnoringComments(true);
        } catch (ParserConfigurationException ignored) {
        }
        mainHandler = new MainHandler();
        networkListener = new ListenerAdapter();
        bitmapPool = new BitmapPool();
        // Captures the default locale when the class loads, so weekday, month and AM/PM names in
        // `formatDate` stay in that locale even if the system locale changes later.
        dateSymbols = new DateFormatSymbols();
    }

    static String getApiKey() {
        return "Discovery 1:YOUR_API_KEY";
    }

    /**
     * When no session is running, the parked activity must be non-null, because `startSession`
     * dereferences it at once. The reference is dropped after use so the static field does not
     * keep the activity.
     */
    static void startPendingSession() {
        if (!started) {
            startSession(activity);
            activity = null;
        } else {
            ai();
        }
    }

    /**
     * The pool is cleared under its own monitor, because `obtainBitmap` and `recycleBitmap` take
     * and return bitmaps under the same lock.
     */
    static void pauseSession() {
        if (started) {
            aj();
            synchronized (bitmapPool) {
                bitmapPool.clear();
            }
        }
    }

    /**
     * Must run before any session method; it fills the resources, preferences, cookie store, label
     * and display fields the rest of the class reads.
     */
    public static void init(Context context, File cacheDir) {
        handler = new Handler();
        resources = context.getResources();

        // `mkdir` returns false when the directory already exists, so `isDirectory` accepts an
        // existing one. Only a path that is neither created nor a directory (for example, an
        // existing file) disables the cache.
        if (!cacheDir.mkdir() && !cacheDir.isDirectory()) {
            DiscoverSdk.cacheDir = null;
        } else {
            DiscoverSdk.cacheDir = cacheDir;
        }

        // Mode 0 is `Context.MODE_PRIVATE`.
        prefs = context.getSharedPreferences("DiscoverUUID", 0);
        cookies = new PersistentCookieStore("DiscoverCookies", context);

        labelText = context.getResources().getString(LayoutIds.discoverTitle);
        // The application context is stored instead of the given one, so a static field does not
        // keep an `Activity` alive.
        appContext = context.getApplicationContext();

        // Metrics are read once here and never refreshed, so later display changes are not seen by
        // `createRenderer` or `obtainBitmap`.
        displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);

        accentColor = context.getResources().getColor(CommonHelpers.accentColor);
        itemPadding = resources.getDimensionPixelOffset(Dimens.itemPadding);

    }

    /**
     * The session starts immediately only when the start-page tabs preference is `ENABLED`;
     * otherwise the activity waits for `startPendingSession`.
     */
    public static void attachActivity(Activity activity) {
        if (AppSettings.getInstance().getStartPageTabs() == TabsPref.ENABLED) {
            startSession(activity);
        } else {
            DiscoverSdk.activity = activity;
        }
        // Registered once, and stays registered until `stopSession` unregisters it and clears the
        // field.
        if (lifecycleCallback == null) {
            EventBus.register(lifecycleCallback = new SettingsChangeHandler((byte) 0));
        }
    }

    /**
     * The steps run in order: the worker thread starts first so its handler exists for
     * `postWorkerTick`, settings are pushed after the ad manager exists, and `started` is set last
     * so pause and resume ignore a half-built session.
     */
    private static void startSession(Activity activity) {

        workerThread = new HandlerThreadWorker((byte) 0);
        workerThread.start();

        // Overwrites any name set earlier through `updateAppName`.
        appName = activity.getResources().getString(LayoutIds.appName);
        registerConnectivityReceiver(activity.getApplicationContext());
        ServiceLocator.getNetworkMonitor().addListener(networkListener);

        // Added only once per session; `stopSession` removes it and sets the field back to null.
        if (sessionListener == null) {
            ConfigListenerManager.getInstance().addListener(sessionListener = new UpdatePriorityPolicy((byte) 0));
        }

        assetManager = activity.getApplicationContext().getAssets();

        // Native code receives the cache path only when `init` found a usable cache directory.
        if (cacheDir != null) {
            j(cacheDir.getAbsolutePath());
        }

        b(ServiceLocator.getDialogManager().getUserAgent(), "Not implemented yet");

        // In restricted mode no `AdManager` exists, so click and image dispatch always fall back
        // to plain network requests.
        if (!Dimens.isRestricted()) {
            discoverView = new AdManager(activity);
        }

        // Both settings are re-read from `AppSettings` at each session start, so changes made
        // while no session ran still take effect.
        applyImageMode();
        applyCompression();

        refreshNetworkState();

        started = true;
    }

    /**
     * Each step checks its own field, so calling this without a running session, or calling it
     * twice, skips what is already torn down.
     */
    public static void stopSession(Activity activity) {

        // Cookies are saved first, so they persist even if a later teardown step throws.
        if (DiscoverSdk.cookies != null) {
            DiscoverSdk.cookies.save();
        }

        if (sessionListener != null) {
            ConfigListenerManager.getInstance().removeListener(sessionListener);
            sessionListener = null;
        }

        // Unregistered through the application context, which is the context `startSession`
        // registered it with.
        if (connectivityReceiver != null) {
            activity.getApplicationContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }

        if (lifecycleCallback != null) {
            EventBus.unregister(lifecycleCallback);
            lifecycleCallback = null;
        }

        // The network listener is removed only when `started` is true, which matches
        // `startSession` adding it just before `started` is set.
        if (started) {
            ServiceLocator.getNetworkMonitor().removeListener(networkListener);
            started = false;
        }

        // Quitting the looper ends the worker thread; `postWorkerTick` sends through this handler.
        if (workerThread != null && workerThread.handler != null) {
            workerThread.handler.getLooper().quit();
        }

        // The ad manager is taken apart before it is dropped: its event subscriber is
        // unregistered, any active ad is cleared from the shared delegate, the tracker is reset
        // and its activity reference is released.
        if (discoverView != null) {
            AdManager adManager = discoverView;
            EventBus.unregister(adManager.eventSubscriber);
            if (AdManager.activeAd != null) {
                AdManager.activeAd = null;
                TypefaceHolder.instance.delegate.setAdView((AdView) null, 0);
            }
            AdTracker.reset();
            adManager.activity = null;
            discoverView = null;
        }

        assetManager = null;
        DiscoverSdk.activity = null;

    }

    /**
     * The filter matches only `CONFIGURATION_CHANGED` broadcasts (for example, locale or
     * orientation changes). The receiver is stored so pause and stop can unregister it.
     */
    private static void registerConnectivityReceiver(Context appContext) {
        final IntentFilter configFilter = new IntentFilter();
        configFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        connectivityReceiver = new ConfigurationChangeReceiver((byte) 0);
        appContext.registerReceiver(connectivityReceiver, configFilter);
    }


    /**
     * The receiver is unregistered with the given context, so the caller must pass a context whose
     * `unregisterReceiver` reaches the application-context registration.
     */
    public static void pauseDiscover(Context context) {
        if (started) {
            if (connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }

            e(false);

            if (discoverView != null) {
                AdManager adManager = discoverView;
                // Cancels pending message 2 on the ad handler before every in-memory ad is written
                // to the ad cache, with a null third argument.
                adManager.handler.removeMessages(2);
                for (Map.Entry<String, CacheableAd> entry : adManager.ads.entrySet()) {
                    adManager.cache.cacheAd(entry.getKey(), entry.getValue(), (String) null);
                }
            }
        }
    }

    /**
     * Runs only during a session. The receiver is registered again only if `pauseDiscover` removed
     * it, which avoids a double registration.
     */
    public static void resumeDiscover(Context context) {
        if (started) {
            if (connectivityReceiver == null) {
                registerConnectivityReceiver(context);
            }
            refreshNetworkState();
            if (discoverView != null) {
                AdManager adManager = discoverView;
                // For each known ad id, the cached copy is dropped from memory or disk, along with
                // its `"image-"` file, before fresh ads are requested.
                for (String id : adManager.ads.keySet()) {
                    AdCache cache = adManager.cache;
                    // An id not in memory is deleted from disk only if it is still cached there. When
                    // cachedFileNames is null, the image entry for that id is also left alone.
                    if (cache.inMemoryAds.remove(id) == null) {
                        if (cache.cachedFileNames == null) {
                            continue;
                        }
                        // The disk file is deleted only when the id was still listed, so an id
                        // that was never written costs no file operation.
                        if (cache.cachedFileNames.remove(id)) {
                            cache.deleteFile(id);
                        }
                    }
                    // The image entry is cleared whether or not the ad itself was in memory; it is
                    // skipped only through the `continue` above.
                    if (cache.cachedImageNames != null) {
                        String imageId = "image-" + id;
                        if (cache.cachedImageNames.remove(imageId)) {
                            cache.deleteFile(imageId);
                        }
                    }
                }
                // Pending message 1 is cancelled before `requestAds` so an older scheduled request
                // does not run alongside the new one.
                adManager.handler.removeMessages(1);
                adManager.requestAds();
                adManager.updateViews();
            }
        }
    }

    static native void K();

    static native void L();

    public static native Rect a(String id);

    public static native ResourceHandle a(int index);

    public static native ResourceHandle a(int index, int count);

    static native ResourceHandle a(String first, String second, String third, String fourth, String fifth);

    public static native LocaleChoice a(String first, String second, String third, String fourth, String fifth,
                                        int flags);

    public static native void a(int first, int second, int third, boolean firstFlag, int fourth, int fifth,
                                int sixth, boolean secondFlag, boolean thirdFlag, int seventh, int eighth);

    public static native void a(int id, int position, String text);

    public static native void a(int id, ImageData image, boolean showAd);

    static native void a(long requestId, String url, String type, int width, int height);

    static native void a(long requestId, String url, byte[] data);

    static native void a(String url, String type, int first, int second, int third);

    public static native void a(boolean enabled);

    public static native void a(String[] active);

    static native void ai();

    static native void aj();

    public static native String b(String id, int length);

    static native void b(int first, int second);

    static native void b(long requestId, long cookie, long value);

    static native void b(long requestId, long cookie, String url, String type, int width, int height,
                         String contentType, String[] headers, boolean failed, String data, String error);

    private static native void b(long requestId, long cookie, String data, boolean failed, String error);

    private static native void b(long requestId, long cookie, byte[] data, boolean failed, String error);

    static native void b(long requestId, long cookie, byte[] data, boolean failed, String error, String url,
                         String contentType, String encoding);

    private static native void b(long requestId, String error);

    private static native void b(String title, String message);

    static native void b(boolean enabled);

    public static native CategoryItem c(String identifier);

    private static native String c(long requestId);

    public static native void c(boolean shown);

    private static native boolean c(String url, String cachePath);

    public static native void d();

    private static native void d(long requestId);

    public static native long e();

    public static native void e(String id);

    private static native void e(boolean online);

    static native boolean f(String id);

    public static native CategoryItem[] f();

    public static native String g();

    public static native LocaleChoice[] h();

    public static native LocaleChoice i();

    static native boolean i(String id);

    public static native void j();

    private static native void j(String cache);

    public static native int k();

    public static native void l();

    public static native int m();

    public static native boolean n();

    private static native boolean p(String url);

    public static boolean isDiscoverUrl(String url) {
        boolean result = false;
        if (UrlUtils.isOperaUiUrl(url)) {
            int start = url.indexOf("://");
            if (start >= 0) {
                result = url.startsWith("discover", start + 3);
            }
        }
        return result;
    }

    public static void notifyLinkOpened(String url) {
        // The callback hears `onPageShown` only when `p(url)` returns true and a callback is set.
        if (p(url) && callback != null) {
            callback.onPageShown();
        }
    }

    public static void notifyPageChanged(String s, String cachePath) {
        // The callback hears `onPageHidden` only when `c(s, cachePath)` returns true and a
        // callback is set.
        if (c(s, cachePath) && callback != null) {
            callback.onPageHidden();
        }
    }

    /**
     * Reports the connection state to native code. A connected network gives `e(true)` and a
     * disconnected one gives `e(false)`.
     */
    static void refreshNetworkState() {
        try {
            ServiceLocator.getNetworkMonitor();
            if (NetworkMonitor.getCurrentNetwork().isConnected()) {
                e(true);
                if (listener != null) {
                    StateListener stateListener = listener;
                }
            } else {
                e(false);
            }
        } catch (Throwable t) {
            e(true);
            if (listener != null) {
                StateListener stateListener = listener;
            }
        }
    }

    /**
     * Built from the fields `init` sets, so it depends on `init` having run.
     */
    @RetainedAnnotation
    private static TextLayoutHelper createRenderer() {
        return new TextLayoutHelper(appContext, displayMetrics, itemPadding);
    }

    /**
     * Returns a canvas backed by an `RGB_565` bitmap that is either reused from the pool or newly
     * allocated. The canvas keeps the requested width and height, not the padded ones. Any
     * throwable, such as an out-of-memory error, yields null.
     */
    @RetainedAnnotation
    private static TextLayoutHelper obtainBitmap(int width, int height) {
        TextLayoutHelper result = null;
        try {
            Bitmap bitmap = null;
            synchronized (bitmapPool) {
                BitmapPool pool = bitmapPool;
                Bitmap.Config config = Bitmap.Config.RGB_565;

                int index = -1;
                int bpp = TaskExecutor.bytesPerPixel(config);
                // Rows must be 4-byte aligned
                int pad = width;
                // Padding is only needed when rows could be misaligned. For example, with 2 bytes
                // per pixel a width of 101 (202 bytes) grows to 102 (204 bytes); 4 bytes per pixel
                // is always aligned.
                if (bpp > 0 && bpp != 4) {
                    while (pad * bpp % 4 != 0) ++pad;
                }

                // Reuse the lowest pooled bitmap that fits
                Bitmap candidate = null;
                for (int i = 0; i < pool.bitmaps.size(); i++) {
                    Bitmap tmp = pool.bitmaps.get(i);
                    // A pooled bitmap must match the padded width exactly and be at least as tall
                    // as requested.
                    if (tmp.getWidth() != pad || tmp.getHeight() < height) continue;
                    if (tmp.getConfig() != config) continue;
                    // With `>=`, ties keep the earlier index, so among equal heights the bitmap
                    // added first to the pool is taken.
                    if (candidate != null && tmp.getHeight() >= candidate.getHeight()) continue;
                    candidate = tmp;
                    index = i;
                }
                if (candidate != null) {
                    // The removed bitmap leaves the pool; it belongs to the caller until
                    // `recycleBitmap` adds it back.
                    pool.bitmaps.remove(index);
                } else {
                    // The height is rounded up to a multiple of 256 so the bitmap can be reused
                    // for similar heights. For example, 300 becomes (300+255)/256 = 2, shifted
                    // left by 8 = 512. A height of 0 gives 0, `createBitmap` throws, and the catch
                    // returns null.
                    int h = (height + 256 - 1) / 256 << 8;
                    candidate = Bitmap.createBitmap(pad, h, config);
                }
                bitmap = candidate;
            }
            result = new BitmapCanvas(appContext, bitmap, width, height, accentColor, displayMetrics, itemPadding);
        } catch (Throwable ignored) {
        }
        return result;
    }

    // strftime-like formatting of a time given in seconds
    @RetainedAnnotation
    private static String formatDate(String fmt, long duration) {
        // `Calendar.getInstance` uses the default time zone, so every field is local time, not
        // UTC.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(1000L * duration);
        StringBuilder b = new StringBuilder();
        int start = 0;
        int j = 0;
        while (j < fmt.length()) {
            // A `%` with nothing after it fails this test and is copied through with the trailing
            // text at the end.
            if (fmt.charAt(j) == '%' && j + 1 < fmt.length()) {
                if (start < j) {
                    b.append(fmt.substring(start, j));
                }
                j++;
                // `start` skips the specifier character, so the next literal run begins just after
                // it.
                start = j + 1;
                switch (fmt.charAt(j)) {
                    case '%':
                        b.append('%');
                        break;
                    case 'A':
                        // `DAY_OF_WEEK` runs from 1 (Sunday) to 7, which matches the indexes of
                        // the `DateFormatSymbols` weekday arrays.
                        b.append(dateSymbols.getWeekdays()[c.get(Calendar.DAY_OF_WEEK)]);
                        break;
                    case 'a':
                        b.append(dateSymbols.getShortWeekdays()[c.get(Calendar.DAY_OF_WEEK)]);
                        break;
                    case 'B':
                        b.append(dateSymbols.getMonths()[c.get(Calendar.MONTH)]);
                        break;
                    case 'b':
                        b.append(dateSymbols.getShortMonths()[c.get(Calendar.MONTH)]);
                        break;
                    case 'w':
                        // `DAY_OF_WEEK` is shifted so Sunday gives 0 and Saturday gives 6.
                        b.append(c.get(Calendar.DAY_OF_WEEK) - 1);
                        break;
                    case 'H':
                        b.append(String.format(Locale.US, "%02d", c.get(Calendar.HOUR_OF_DAY)));
                        break;
                    case 'I':
                        // `HOUR` is 0 at midnight and at noon, and both are shown as 12.
                        int h = c.get(Calendar.HOUR);
                        b.append(String.format(Locale.US, "%02d", h > 0 ? h : 12));
                        break;
                    case 'M':
                        b.append(String.format(Locale.US, "%02d", c.get(Calendar.MINUTE)));
                        break;
                    case 'm':
                        b.append(String.format(Locale.US, "%02d", c.get(Calendar.MONTH) + 1));
                        break;
                    case 'S':
                        b.append(String.format(Locale.US, "%02d", c.get(Calendar.SECOND)));
                        break;
                    case 'Y':
                        // The year is not padded.
                        b.append(c.get(Calendar.YEAR));
                        break;
                    case 'd':
                        b.append(String.format(Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH)));
                        break;
                    case 'p':
                        b.append(dateSymbols.getAmPmStrings()[c.get(Calendar.AM_PM)]);
                        break;
                    default:
                        // Unknown specifier: keep it literally
                        start = j - 1;
                        break;
                }
            }
            j++;
        }
        if (start < fmt.length()) {
            b.append(fmt.substring(start));
        }
        return b.toString();
    }

    @RetainedAnnotation
    static String ellipsize(String str, int maxWidth) {
        String out = null;
        if (maxWidth < str.length()) {
            BreakIterator iter = BreakIterator.getWordInstance();
            iter.setText(str);
            int end = iter.preceding(maxWidth);
            while (end != BreakIterator.DONE && end != 0) {
                int c = Character.codePointBefore(str, end);
                if (Character.isLetterOrDigit(c)) {
                    out = str.substring(0, end) + "\u2026";
                    break;
                }
                end = iter.previous();
            }
            // If no boundary before `maxWidth` follows a letter or digit, only the ellipsis is
            // returned.
            if (out == null) {
                out = "\u2026";
            }
        }
        return out;
    }

    /**
     * Returns seconds since the epoch, or 0 when the text does not match the pattern, so a failed
     * parse and the epoch itself give the same result.
     */
    @RetainedAnnotation
    private static long parseIsoTime(String str) {
        long result = 0L;
        try {
            result = utcFormat.parse(str).getTime() / 1000L;
        } catch (ParseException ignored) {
        }
        return result;
    }

    /**
     * The resolved locale is cached on the `DiscoverLocale` singleton and resolved only while that
     * field is null. A choice from `i()` with a country or a language takes priority; otherwise
     * the stored language and country preferences are used. The region is upper-cased before it is
     * resolved against the default locale.
     */
    @RetainedAnnotation
    private static String formatLocalDate(long seconds) {
        DiscoverLocale l = DiscoverLocale.getInstance();
        if (l.locale == null) {
            LocaleChoice override = i();

            String tag;
            String region;

            if (override != null && (!TextUtils.isEmpty(override.countryCode) || !TextUtils.isEmpty(override.languageCode))) {
                tag = CommonHelpers.emptyIfNull(override.languageCode);
                region = CommonHelpers.emptyIfNull(override.countryCode);
            } else {
                tag = l.prefs.getString("discover_selected_language");
                region = l.prefs.getString("discover_selected_country");
            }

            l.locale = DiscoverLocale.resolveLocale(tag, region.toUpperCase(Locale.US), Locale.getDefault());
        }
        return DateFormats.format(l.locale, new Date(1000L * seconds));
    }

    @RetainedAnnotation
    private static String md5(byte[] hash) {
        return CommonHelpers.hash(hash, "MD5");
    }

    /**
     * Takes back a bitmap from `obtainBitmap`; the argument must be a `Bitmap` or the cast throws.
     * When the pool is full, the oldest entry (index 0) is recycled and dropped before the new one
     * is added, so the pool evicts first in, first out. The `==` test relies on bitmaps being
     * added only here.
     */
    @RetainedAnnotation
    private static void recycleBitmap(Object object) {
        Bitmap bitmap = (Bitmap) object;
        synchronized (bitmapPool) {
            BitmapPool pool = bitmapPool;
            if (pool.bitmaps.size() == pool.maxSize) {
                pool.bitmaps.get(0).recycle();
                pool.bitmaps.remove(0);
            }
            pool.bitmaps.add(bitmap);
        }
    }

    /**
     * Copies the raw resource into the cache under the given name and returns true only when the
     * whole copy and the close succeed. The finally block sets `resources` to null on every path,
     * so only the first call can copy and any later call returns false.
     */
    @RetainedAnnotation
    private static boolean copyRawResource(String filename) {
        boolean copied = false;
        if (resources != null) {
            File file = cacheFile(filename);
            if (file != null) {
                InputStream inputStream = null;
                FileOutputStream stream = null;
                try {
                    inputStream = resources.openRawResource(Dimens.rawResource);
                    stream = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int len = inputStream.read(buffer);
                        if (len != -1) {
                            stream.write(buffer, 0, len);
                        } else {
                            stream.close();
                            copied = true;
                            break;
                        }
                    }
                } catch (Resources.NotFoundException ex) {
                    copied = false;
                } catch (IOException ioexception) {
                    copied = false;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignore) {
                        }
                    }
                    // On success the output stream was already closed in the loop, so it is closed
                    // here only on failure.
                    if (!copied && stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignore) {
                        }
                    }
                    // The resource is copied only once
                    resources = null;
                }
            }
        }
        return copied;
    }

    /**
     * The name is resolved relative to the cache directory; with no cache directory the result is
     * null.
     */
    private static File cacheFile(String name) {
        return cacheDir != null ? new File(cacheDir, name) : null;
    }

    /**
     * Returns the whole file, or null when there is no cache, the file is missing or reading
     * fails.
     */
    @RetainedAnnotation
    private static byte[] readCacheFile(String name) {
        byte[] result = null;
        File cacheFile = cacheFile(name);
        if (cacheFile != null) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(cacheFile);
                result = CommonHelpers.readFully(stream);
            } catch (IOException ignored) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns false without touching the file when there is no cache or `contents` is null. True
     * requires both the write and the close to succeed.
     */
    @RetainedAnnotation
    private static boolean writeCacheFile(String name, byte[] contents) {
        boolean result = false;
        File cacheFile = cacheFile(name);
        if (cacheFile != null && contents != null) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(cacheFile);
                stream.write(contents);
                try {
                    stream.close();
                    result = true;
                } catch (IOException ignored) {
                }
            } catch (IOException e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns an absolute path only for a file that already exists in the cache.
     */
    @RetainedAnnotation
    private static String cachePath(String name) {
        File file = cacheFile(name);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Returns bare file names, not paths, and never null: an empty array stands for no cache or a
     * failed listing.
     */
    @RetainedAnnotation
    private static String[] listCacheFiles() {
        String[] result = new String[0];
        if (cacheDir != null) {
            String[] list = cacheDir.list();
            if (list != null) {
                result = list;
            }
        }
        return result;
    }

    /**
     * A positive delay posts a `RefreshTask` on the `init` handler after the delay in milliseconds
     * plus 10; for example, 1.5 seconds gives 1510 ms. A zero or negative delay reports `onError`
     * instead.
     */
    @RetainedAnnotation
    private static void dispatchScheduleRetry(double delaySeconds) {
        if (delaySeconds > 0.0) {
            long delayMs = (long) (1000.0 * delaySeconds) + 10L;
            handler.postDelayed(new RefreshTask(), delayMs);
        } else if (listener != null) {
            listener.onError();
        }
    }

    /**
     * When an ad manager exists and `i(id)` is true, the request goes through that ad manager;
     * otherwise it goes out as a byte request through the dialog manager, and both carry the
     * request id and cookie.
     */
    @RetainedAnnotation
    private static void dispatchClick(String id, String appVersion, long requestId, long cookie) {
        if (discoverView != null && i(id)) {
            discoverView.request(id, new ExternalCallback(requestId, cookie));
        } else {
            ServiceLocator.getDialogManager().execute(new ByteArrayRequest(requestId, cookie, id, appVersion));
        }
    }

    @RetainedAnnotation
    private static void dispatchImpression(String url, String appVersion, long requestId, long cookie) {
        ServiceLocator.getDialogManager().execute(new CountryWarningRequest(requestId, cookie, url, appVersion));
    }

    @RetainedAnnotation
    private static void dispatchView(String id, long requestId, long cookie) {
        ServiceLocator.getDialogManager().execute(new XmlAdRequest(requestId, cookie, id));
    }

    /**
     * Writes the result into a cache file named by `filename`. Without a cache directory it fails
     * the request at once with the error "No cache".
     */
    @RetainedAnnotation
    private static void dispatchImage(String id, String appVersion, String filename, long requestId, long cookie) {
        File file = cacheFile(filename);
        if (file != null) {
            if (discoverView != null && i(id)) {
                discoverView.request(id, new FileWriteCallback(requestId, cookie, file));
            } else {
                ServiceLocator.getDialogManager().execute(new FileDownloadRequest(requestId, cookie, file, id, appVersion));
            }
        } else {
            b(requestId, cookie, (String) null, true, "No cache");
        }
    }

    /**
     * Requires a started session: before `startSession` the worker thread is null. After
     * `stopSession` its looper has quit, so `Handler` refuses the message and returns false.
     */
    @RetainedAnnotation
    private static void postWorkerTick() {
        workerThread.handler.sendEmptyMessage(1);
    }

    @RetainedAnnotation
    private static String getAppName() {
        return appName;
    }


    /**
     * Creates the id once and stores it under `"uuid"`; a missing or empty value counts as absent.
     * `apply` writes asynchronously but updates the in-memory preferences at once, so later calls
     * in the same process see the same id.
     */
    @RetainedAnnotation
    private static String getOrCreateUuid() {
        String uuid = prefs.getString("uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            SharedPreferences.Editor editor = prefs.edit();
            uuid = UUID.randomUUID().toString();
            editor.putString("uuid", uuid);
            editor.apply();
            return uuid;
        } else {
            return uuid;
        }
    }

    /**
     * Screen pixels divided by density and truncated; for example, 1080 px at density 2.625 gives
     * 411 dp.
     */
    @RetainedAnnotation
    private static int getWidthDp() {
        return (int) (Dimens.getScreenWidth() / Dimens.getDensity());
    }

    @RetainedAnnotation
    private static int getHeightDp() {
        return (int) (Dimens.getScreenHeight() / Dimens.getDensity());
    }

    @RetainedAnnotation
    private static int getScreenDensity() {
        return Dimens.getDensityDpi();
    }

    @RetainedAnnotation
    private static int getScreenWidth() {
        return Dimens.getScreenWidth();
    }

    @RetainedAnnotation
    private static int getScreenHeight() {
        return Dimens.getScreenHeight();
    }

    @RetainedAnnotation
    private static String getLocaleCode() {
        return TypefaceHolder.instance.delegate.getLocaleCode();
    }

    @RetainedAnnotation
    private static String getRegion() {
        return TypefaceHolder.instance.delegate.getRegion();
    }

    @RetainedAnnotation
    private static String getDeviceModel() {
        return TypefaceHolder.instance.delegate.getDeviceModel();
    }

    /**
     * True for screens larger than 8.5 inches, or for any screen when `MarketConfig.enabled` is
     * set.
     */
    @RetainedAnnotation
    static boolean isLargeScreen() {
        return Dimens.getScreenInches() > 8.5 || MarketConfig.enabled;
    }

    @RetainedAnnotation
    private static boolean isDisabledFeature() {
        return false;
    }

    /**
     * Returns 1 only when `MarketConfig.enabled` is set and `Dimens.isRestricted()` is false;
     * otherwise 0.
     */
    @RetainedAnnotation
    static int getLayoutVariant() {
        return MarketConfig.enabled && !Dimens.isRestricted() ? 1 : 0;
    }

    @RetainedAnnotation
    private static boolean isNotDebug() {
        return !MarketConfig.enabled;
    }

    @RetainedAnnotation
    static int getMaxThreads() {
        return 8;
    }

    public static void setListener(StateListener listener) {
        DiscoverSdk.listener = listener;
    }

    /**
     * Events are replayed only when a non-null callback replaces a null one. Swapping one callback
     * for another replays nothing. Replay runs `onRefresh` before `onDataLoaded`, as each sticky
     * flag allows.
     */
    public static void setCallback(TabListener callback) {
        boolean firstCallback = DiscoverSdk.callback == null;
        DiscoverSdk.callback = callback;
        // Replay events that happened before a callback was set
        if (firstCallback && callback != null) {
            if (firstLoadDone) {
                callback.onRefresh();
            }
            if (pendingRefresh) {
                callback.onDataLoaded();
            }
        }
    }

    static void incrementSessions() {
        ++activeSessions;
    }

    static void decrementSessions() {
        --activeSessions;
    }

    /**
     * Native code receives the inverse of the `"compression"` setting.
     */
    static void applyCompression() {
        a(!AppSettings.getInstance().getBoolean("compression"));
    }

    /**
     * With `NO_IMAGES`, the value passed to `c` is the inverse of the compression setting. The
     * four listed image modes pass true. Any other mode leaves the native state as it was.
     */
    static void applyImageMode() {
        switch (AppSettings.getInstance().getImageMode()) {
            case NO_IMAGES:
                if (AppSettings.getInstance().getBoolean("compression")) {
                    c(false);
                } else {
                    c(true);
                }
                break;
            case HIGH:
            case LOW:
            case MEDIUM:
            case RIDICULOUS:
                c(true);
                break;
            default:
                break;
        }
    }

    /** The feed's categories. */
    public static CategoryItem[] getCategories() {
        return f();
    }

    /** The category with this id, or null. */
    public static CategoryItem findCategory(String id) {
        return c(id);
    }

    /** The id of the selected category. */
    public static String getSelectedCategoryId() {
        return g();
    }

    public static void setSelectedCategory(String id) {
        e(id);
    }

    /** Hides the categories with these ids from the feed. */
    public static void setRemovedCategories(String[] ids) {
        a(ids);
    }

    /** The countries (with their languages) that the feed serves. */
    public static LocaleChoice[] getCountries() {
        return h();
    }

    /** The country and language of the feed, or null. */
    public static LocaleChoice getSelectedCountry() {
        return i();
    }

    /**
     * The feed's country and language for the stored choice (null for none), the app name, the
     * system country and language and the SIM's mobile country code (0 for none).
     */
    public static LocaleChoice resolveLocale(String country, String language, String appName,
            String systemCountry, String systemLanguage, int mcc) {
        return a(country, language, appName, systemCountry, systemLanguage, mcc);
    }

    /** Seconds until the feed may be refreshed again. */
    public static long getRefreshDelaySeconds() {
        return e();
    }

    /** Sets the app name that the core reads through getAppName. */
    public static void updateAppName(String name) {
        appName = name;
    }

    public static void refresh() {
        d();
    }

    /** Ends a frame of getCell calls. */
    public static void flush() {
        j();
    }

    /** Closes the opened category or article view of the feed. */
    public static void close() {
        l();
    }

    /** Drops cached feed data; aggressive drops all of it. */
    public static void trimMemory(boolean aggressive) {
        b(aggressive);
    }

    static void handleRefreshMessage() {
        K();
    }

    static void processBackgroundWork() {
        L();
    }

    /** Lays out the feed for the visible area. */
    public static void layout(int top, int width, int height, boolean compact, int endMargin, int padding,
            int layoutConfig, boolean scrolling, boolean animate, int previousTop, int activeHeight) {
        a(top, width, height, compact, endMargin, padding, layoutConfig, scrolling, animate, previousTop, activeHeight);
    }

    /** Sets the visible part of the feed and the key of the selected item (or null). */
    public static void setViewport(int top, int height, String selectedKey) {
        a(top, height, selectedKey);
    }

    public static int getCellCount() {
        return k();
    }

    /** Fills data with cell i; withImages also loads its images. */
    public static void getCell(int i, ImageData data, boolean withImages) {
        a(i, data, withImages);
    }

    public static int getItemCount() {
        return m();
    }

    /** The item at index; release it when done. */
    public static ResourceHandle getItem(int index) {
        return a(index);
    }

    /** The item at the point, or null; release it when done. */
    public static ResourceHandle findItemAt(int x, int y) {
        return a(x, y);
    }

    public static Rect getBounds(String key) {
        return a(key);
    }

    public static boolean isAd(String key) {
        return f(key);
    }

    /** True when the feed has no more items to load. */
    public static boolean isExhausted() {
        return n();
    }

    /** Records a click on the item, in the given category. */
    public static void recordClick(long handleId, String categoryId) {
        b(handleId, categoryId);
    }

    /** The URL that a click on the item opens, or null. */
    public static String getClickUrl(long handleId) {
        return c(handleId);
    }

    static void releaseResource(long handleId) {
        d(handleId);
    }

    /** The path of a category's image (variant 0, 1 or 2), or null. */
    public static String imagePath(String categoryId, int variant) {
        return b(categoryId, variant);
    }

    static void onFileLoaded(long requestId, long cookie, String contentType, boolean failed, String error) {
        b(requestId, cookie, contentType, failed, error);
    }

    static void onBytesLoaded(long requestId, long cookie, byte[] data, boolean failed, String error) {
        b(requestId, cookie, data, failed, error);
    }

    static void onResourceLoaded(long requestId, long cookie, long handleId) {
        b(requestId, cookie, handleId);
    }

    static void onXmlAdLoaded(long requestId, long cookie, String imageUrl, String altText, int width, int height,
            String clickUrl, String[] pixels, boolean failed, String errorMessage, String failureMessage) {
        b(requestId, cookie, imageUrl, altText, width, height, clickUrl, pixels, failed, errorMessage, failureMessage);
    }

    static void deliverResult(long requestId, long cookie, byte[] data, boolean failed, String error,
            String errorCategory, String resourceVersion, String warning) {
        b(requestId, cookie, data, failed, error, errorCategory, resourceVersion, warning);
    }

    static AdManager getAdManager() {
        return discoverView;
    }

    /**
     * Sets the sticky flag before notifying, so a callback set later still receives `onRefresh`
     * through `setCallback`.
     */
    @RetainedAnnotation
    private static void notifyFirstLoad() {
        firstLoadDone = true;
        if (callback != null) {
            callback.onRefresh();
        }
    }

    @RetainedAnnotation
    private static void notifyUpdate(String id, boolean searchFail, boolean personCreateResult) {
        if (callback != null) {
            callback.onLoadRequested(id, searchFail, personCreateResult);
        }
    }

    /**
     * Sets the sticky flag before notifying, so a callback set later still receives `onDataLoaded`
     * through `setCallback`.
     */
    @RetainedAnnotation
    private static void notifyRefresh() {
        pendingRefresh = true;
        if (callback != null) {
            callback.onDataLoaded();
        }
    }

    @RetainedAnnotation
    private static void notifySize(int c, int d) {
        if (listener != null) {
            listener.onRange(c, d);
        }
    }

    @RetainedAnnotation
    private static void notifyEvent(CategoryItem item) {
        if (listener != null) {
            listener.onStart();
        }
    }

    @RetainedAnnotation
    private static void ignoreEvent(int pageHeight, int height) {
    }

    /**
     * Stores the page height in the static field; only the progress value reaches the listener.
     */
    @RetainedAnnotation
    private static void setPageHeight(int progress, int pageHeight) {
        DiscoverSdk.pageHeight = pageHeight;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    /**
     * Only the scroll offset and the client height reach the listener's `onSize`.
     */
    @RetainedAnnotation
    private static void notifyScroll(int unused1, int scrollY, int unused2, int clientHeight) {
        if (listener != null) {
            listener.onSize(scrollY, clientHeight);
        }
    }

    @RetainedAnnotation
    private static void notifyVisibility(boolean visible) {
        if (listener != null) {
            listener.onStop();
        }
    }

    @RetainedAnnotation
    private static void notifyStarted() {
        if (listener != null) {
            listener.onPause();
        }
    }

    @RetainedAnnotation
    private static void notifyDone() {
        if (listener != null) {
            listener.onResume();
        }
    }

    @RetainedAnnotation
    private static void notifyCompleteInternal() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @RetainedAnnotation
    private static void ignoreString(String str) {
    }

    @RetainedAnnotation
    private static void ignoreFlag(String a, boolean b) {
    }

    /**
     * Maps a template name to bytes: two preview names load a template file from the `"discover/"`
     * asset folder, four other known names return an empty array, and any other name returns null.
     * Null also signals a failed read. The asset manager is set in `startSession` and cleared in
     * `stopSession`, so file loads need a running session.
     */
    @RetainedAnnotation
    private static byte[] loadTemplate(String templateName) {
        if ("article-box-simple".equals(templateName)) {
            return new byte[0];
        } else {
            String filename;
            if ("article-box-preview".equals(templateName)) {
                filename = "NewsGridBoxPreviewTemplate.tmpl";
            } else if ("article-preview".equals(templateName)) {
                return new byte[0];
            } else if ("native-box-simple".equals(templateName)) {
                return new byte[0];
            } else if ("native-box-preview".equals(templateName)) {
                filename = "NewsGridBoxPreviewAdTemplate.tmpl";
            } else {
                return "native-article-preview".equals(templateName) ? new byte[0] : null;
            }
            InputStream stream = null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                stream = assetManager.open("discover/" + filename);
                byte[] buffer = new byte[2048];
                while (true) {
                    int len = stream.read(buffer);
                    if (len != -1) {
                        out.write(buffer, 0, len);
                    } else {
                        return out.toByteArray();
                    }
                }
            } catch (IOException e) {
                return null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
