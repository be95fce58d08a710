// Stand-in for the news feed core (DiscoverSdk's natives), which can't be had here: its countries,
// categories and feed, fetched from the news server (stubs/java/newsserver) that the system
// property "news.server.url" names.
package nativecore;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CategoryItem;
import unnamed.DiscoverSdk;
import unnamed.ImageData;
import unnamed.LocaleChoice;
import unnamed.ResourceHandle;

/**
 * The feed has a country for each country and language of the device's locales (lower-case
 * codes, the country's English name, the language's name to tell apart two entries of one
 * country). No country is chosen until the app chooses one. Once one is, the core fetches the feed
 * of the chosen category through the app's request (dispatchImpression, answered in
 * deliverResult): the server's categories and articles, less those of removed categories. Each
 * article is a cell of one row, drawn through the app's BitmapCanvas; after every fourth article an
 * ad slot asks the app's AdManager for an ad (dispatchClick, answered in onBytesLoaded) and shows
 * one only if it gets one. A click is sent to the server. The last feed is kept in the app's cache
 * (writeCacheFile) and shown when the core starts again.
 */
@Implements(value = DiscoverSdk.class, isInAndroidSdk = false)
public class ShadowDiscoverSdk {
    private static final long FEED = 0, AD = 1, CLICK = 2;
    private static final String CACHE = "feed.json";
    private static LocaleChoice selected;
    private static List<CategoryItem> categories = new ArrayList<>();
    private static String category = "top";
    private static Set<String> removed = new HashSet<>();
    private static final List<Item> items = new ArrayList<>();
    private static final List<Item> cells = new ArrayList<>();
    private static final Map<Long, Item> handles = new HashMap<>();
    private static long request;
    private static long loadedAt;
    private static int width;
    private static int viewportTop;
    private static String selectedKey;
    private static boolean fresh;
    private static boolean online = true;
    private static boolean owed;

    /** An article or an ad of the feed. */
    private static final class Item {
        final String key;
        final String title;
        final String source;
        final String url;
        Bitmap bitmap;

        Item(String key, String title, String source, String url) {
            this.key = key;
            this.title = title;
            this.source = source;
            this.url = url;
        }
    }

    @Resetter
    public static void reset() {
        selected = null;
        categories = new ArrayList<>();
        category = "top";
        removed = new HashSet<>();
        items.clear();
        cells.clear();
        handles.clear();
        loadedAt = 0;
        width = 0;
        fresh = true;
        online = true;
        owed = false;
    }

    /** The core starts: the feed it keeps in the app's cache is shown, and its countries are known. */
    @Implementation
    protected static void j(String cacheDir) {
        if (fresh) {
            // A new core has told the app nothing yet (as in a new process).
            ReflectionHelpers.setStaticField(DiscoverSdk.class, "firstLoadDone", false);
            ReflectionHelpers.setStaticField(DiscoverSdk.class, "pendingRefresh", false);
            ReflectionHelpers.setStaticField(DiscoverSdk.class, "callback", null);
            fresh = false;
        }
        byte[] cached = (byte[]) sdk("readCacheFile", CACHE);
        if (cached != null) {
            show(cached);
        }
        sdk("notifyRefresh");
    }

    /** The feed's categories. */
    @Implementation
    protected static CategoryItem[] f() {
        return categories.toArray(new CategoryItem[0]);
    }

    @Implementation
    protected static CategoryItem c(String id) {
        for (CategoryItem item : categories) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    @Implementation
    protected static String g() {
        return category;
    }

    /** Selects a category: its feed loads. */
    @Implementation
    protected static void e(String id) {
        if (id != null && !id.isEmpty() && !id.equals(category)) {
            category = id;
            load(true);
        }
    }

    /** The removed categories' articles leave the feed. */
    @Implementation
    protected static void a(String[] ids) {
        Set<String> set = new HashSet<>(Arrays.asList(ids));
        if (!set.equals(removed)) {
            removed = set;
            load(false);
        }
    }

    /** Seconds until the loaded feed is due a reload (ten minutes after it loaded). */
    @Implementation
    protected static long e() {
        return loadedAt == 0 ? 0 : Math.max(0, loadedAt + 600_000 - System.currentTimeMillis()) / 1000;
    }

    /** Whether the app is online: offline the feed is not fetched, and one asked for meanwhile loads once back. */
    @Implementation
    protected static void e(boolean online) {
        ShadowDiscoverSdk.online = online;
        if (online && owed) {
            owed = false;
            load(false);
        }
    }

    /** Reloads the feed, keeping it shown meanwhile. */
    @Implementation
    protected static void l() {
        load(false);
    }

    /** The feed's countries. */
    @Implementation
    protected static LocaleChoice[] h() {
        Map<String, LocaleChoice> countries = new LinkedHashMap<>();
        for (String tag : Resources.getSystem().getAssets().getLocales()) {
            Locale locale = Locale.forLanguageTag(tag);
            if (locale.getCountry().length() != 2 || locale.getLanguage().isEmpty()) {
                continue;
            }
            String country = locale.getCountry().toLowerCase(Locale.US);
            String language = locale.getLanguage();
            countries.put(country + "-" + language, create(country, language,
                    locale.getDisplayCountry(Locale.US), locale.getDisplayLanguage(Locale.US)));
        }
        return countries.values().toArray(new LocaleChoice[0]);
    }

    /** The chosen country, or null. */
    @Implementation
    protected static LocaleChoice i() {
        return selected;
    }

    /** Chooses the country and language of the feed; true when the choice changed. */
    @Implementation
    protected static boolean c(String country, String language) {
        for (LocaleChoice choice : h()) {
            if (choice.countryCode.equals(country) && choice.languageCode.equals(language)) {
                boolean changed = !choice.equals(selected);
                selected = choice;
                if (changed) {
                    load(true);
                }
                return changed;
            }
        }
        return false;
    }

    /**
     * The country for the stored choice if the feed has it, else for the system's country and
     * language, else the first of the system's country, else the first of its language.
     */
    @Implementation
    protected static LocaleChoice a(String country, String language, String appName, String systemCountry,
            String systemLanguage, int mcc) {
        LocaleChoice[] all = h();
        String[][] tries = {{country, language}, {systemCountry, systemLanguage}, {systemCountry, null},
                {null, systemLanguage}};
        for (String[] t : tries) {
            for (LocaleChoice choice : all) {
                if ((t[0] != null || t[1] != null) && (t[0] == null || choice.countryCode.equalsIgnoreCase(t[0]))
                        && (t[1] == null || choice.languageCode.equals(t[1]))) {
                    return choice;
                }
            }
        }
        return all.length > 0 ? all[0] : null;
    }

    /** Lays the feed out for the view's width: one article a row. */
    @Implementation
    protected static void a(int top, int width, int height, boolean compact, int endMargin, int padding,
            int layoutConfig, boolean scrolling, boolean animate, int previousTop, int activeHeight) {
        if (width != ShadowDiscoverSdk.width) {
            ShadowDiscoverSdk.width = width;
            for (Item item : items) {
                item.bitmap = null;
            }
            sdk("setPageHeight", 1, items.size() * rowHeight());
        }
    }

    /** The cells of the visible part, with their tops in the visible part's terms. */
    @Implementation
    protected static void a(int top, int height, String selectedKey) {
        viewportTop = top;
        ShadowDiscoverSdk.selectedKey = selectedKey;
        cells.clear();
        int row = rowHeight();
        for (int i = Math.max(0, top / row); i < items.size() && i * row < top + height; i++) {
            cells.add(items.get(i));
        }
    }

    @Implementation
    protected static int k() {
        return cells.size();
    }

    @Implementation
    protected static void a(int index, ImageData data, boolean withImages) {
        Item item = cells.get(index);
        int row = rowHeight();
        data.width = 0;
        data.height = items.indexOf(item) * row - viewportTop;
        data.clipWidth = width;
        data.clipHeight = row;
        data.bitmap = draw(item, row);
        data.thumbnail = null;
        data.label = item.title;
        data.url = null;
        data.alpha = 1;
        data.dimmedAlpha = 1;
        data.showHighlight = item.key.equals(selectedKey);
    }

    @Implementation
    protected static int m() {
        return items.size();
    }

    @Implementation
    protected static ResourceHandle a(int index) {
        return handle(items.get(index));
    }

    /** The item at a point of the feed, or null. */
    @Implementation
    protected static ResourceHandle a(int x, int y) {
        int index = y / rowHeight();
        return y < 0 || index >= items.size() ? null : handle(items.get(index));
    }

    @Implementation
    protected static Rect a(String key) {
        int row = rowHeight();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).key.equals(key)) {
                return new Rect(0, i * row, width, (i + 1) * row);
            }
        }
        return new Rect();
    }

    @Implementation
    protected static boolean f(String key) {
        return key.startsWith("ad-");
    }

    /** Ad slots are answered by the app's ad manager. */
    @Implementation
    protected static boolean i(String id) {
        return id.startsWith("ad-");
    }

    /** The whole feed comes in one answer. */
    @Implementation
    protected static boolean n() {
        return loadedAt != 0;
    }

    @Implementation
    protected static void d(long handle) {
        handles.remove(handle);
    }

    @Implementation
    protected static String c(long handle) {
        Item item = handles.get(handle);
        return item != null ? item.url : null;
    }

    /** Sends the click on an article to the server. */
    @Implementation
    protected static void b(long handle, String categoryId) {
        Item item = handles.get(handle);
        if (item != null && server() != null) {
            sdk("dispatchClick", server() + "/click?id=" + encode(item.key) + "&category=" + encode(categoryId),
                    "application/json", NativeHandles.next(), CLICK);
        }
    }

    /** The feed's answer: its categories and articles, then an ad slot after every fourth. */
    @Implementation
    protected static void b(long requestId, long cookie, byte[] data, boolean failed, String error,
            String errorCategory, String resourceVersion, String warning) {
        if (requestId != request || cookie != FEED) {
            return;
        }
        if (!failed && show(data)) {
            loadedAt = System.currentTimeMillis();
            sdk("writeCacheFile", CACHE, data);
        }
        // The placeholder goes first: on the height the app checks a waiting snapshot against the
        // feed as shown, none after a failed load.
        sdk("notifyVisibility", true);
        sdk("setPageHeight", 1, items.size() * rowHeight());
    }

    /** Takes a feed in; false when it is no feed. */
    private static boolean show(byte[] data) {
        try {
            JSONObject feed = new JSONObject(new String(data, StandardCharsets.UTF_8));
            JSONArray list = feed.getJSONArray("categories");
            List<CategoryItem> found = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject c = list.getJSONObject(i);
                found.add((CategoryItem) sdkType(CategoryItem.class, "create", c.getString("id"), c.getString("name")));
            }
            items.clear();
            list = feed.getJSONArray("articles");
            int slot = 0;
            for (int i = 0; i < list.length(); i++) {
                JSONObject a = list.getJSONObject(i);
                if (!removed.contains(a.getString("category"))) {
                    items.add(new Item(a.getString("id"), a.getString("title"), a.getString("source"), a.getString("url")));
                    if (items.size() % 4 == 0) {
                        askForAd("ad-" + ++slot);
                    }
                }
            }
            if (!found.equals(categories)) {
                categories = found;
                sdk("notifyFirstLoad");
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** An ad slot's answer: the ad's JSON, or a failure when there is no ad. */
    @Implementation
    protected static void b(long requestId, long cookie, byte[] data, boolean failed, String error) {
        if (requestId != request || (cookie & 0xff) != AD || failed || data == null) {
            return;
        }
        try {
            JSONObject ad = new JSONObject(new String(data, StandardCharsets.UTF_8));
            items.add(Math.min(items.size(), (int) (cookie >> 8) * 5 - 1),
                    new Item("ad-" + ad.getString("id"), ad.optString("display_name"), "Ad", ad.optString("url")));
            sdk("setPageHeight", 1, items.size() * rowHeight());
        } catch (JSONException ignored) {
        }
    }

    private static void askForAd(String slot) {
        if (sdk("getAdManager") != null) {
            sdk("dispatchClick", slot, "application/json", request, AD | Long.parseLong(slot.substring(3)) << 8);
        }
    }

    /** Fetches the feed of the chosen country and category; a change shows the placeholder first. */
    private static void load(boolean change) {
        if (selected == null || server() == null) {
            return;
        }
        if (change) {
            sdk("notifyStarted");
        }
        if (!online) {
            owed = true;
            return;
        }
        sdk("dispatchImpression", server() + "/feed?country=" + encode(selected.countryCode) + "&language="
                + encode(selected.languageCode) + "&category=" + encode(category), "application/json", ++request, FEED);
    }

    /** An article's cell: its title and source on white, drawn by the app's BitmapCanvas. */
    private static Bitmap draw(Item item, int row) {
        if (item.bitmap == null && width > 0) {
            float dp = Resources.getSystem().getDisplayMetrics().density;
            Object canvas = sdk("obtainBitmap", width, row);
            if (canvas == null) {
                return null;
            }
            call(canvas, "setColor", Color.WHITE);
            call(canvas, "drawBox", 0f, 0f, (float) width, (float) row);
            call(canvas, "setColor", 0xff202020);
            call(canvas, "setFont", "sans-serif", 17 * dp, 700, 0);
            call(canvas, "measureHeight", item.title, Layout.Alignment.ALIGN_NORMAL, 16 * dp, 12 * dp, width - 16 * dp, row - 36 * dp);
            call(canvas, "setColor", Color.GRAY);
            call(canvas, "setFont", "sans-serif", 13 * dp, 400, 0);
            call(canvas, "measureHeight", item.source, Layout.Alignment.ALIGN_NORMAL, 16 * dp, row - 30 * dp, width - 16 * dp, row - 8 * dp);
            item.bitmap = (Bitmap) call(canvas, "getBitmap");
        }
        return item.bitmap;
    }

    private static int rowHeight() {
        return Math.round(96 * Resources.getSystem().getDisplayMetrics().density);
    }

    private static ResourceHandle handle(Item item) {
        long id = NativeHandles.next();
        handles.put(id, item);
        return (ResourceHandle) sdkType(ResourceHandle.class, "create", item.key, id);
    }

    private static String server() {
        return System.getProperty("news.server.url");
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the app's static member that the core calls, by its name and number of arguments. */
    private static Object sdk(String name, Object... args) {
        return sdkType(DiscoverSdk.class, name, args);
    }

    private static Object sdkType(Class<?> type, String name, Object... args) {
        return invoke(type, null, name, args);
    }

    private static Object call(Object target, String name, Object... args) {
        return invoke(target.getClass(), target, name, args);
    }

    private static Object invoke(Class<?> type, Object target, String name, Object... args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("no " + name);
    }

    private static LocaleChoice create(String country, String language, String name, String extra) {
        return (LocaleChoice) sdkType(LocaleChoice.class, "create", country, language, name, extra);
    }
}
