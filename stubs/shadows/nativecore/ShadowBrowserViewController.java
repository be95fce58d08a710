// Stand-in for the page engine behind BrowserViewController (its natives), which can't be had here.
package nativecore;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import unnamed.BrowserViewController;

/**
 * A plain page engine, one per tab: it keeps the tab's visited URLs and the current index. A load
 * drops the entries ahead of the current one and adds its URL; back, forward and navigate-by move
 * the index; reload repeats the current entry. Each load is told to the Java side as the engine
 * tells it: loading starts (setLoading), the URL changes (setUserAgent, which reaches the tab's
 * showDialog), the entry commits with its URL and a title taken plainly from the URL (loadUrl,
 * which reaches the tab's addTabRecord), and after LOAD_MS (a page with a "slow" parameter: that
 * many ms) it has loaded (setLoading(false), notifyPageLoaded), its progress told to the tab on the
 * way (10, 60, 100); a stop ends the load in flight, which then never loads.
 * Other stand-ins hear of each load through {@link #listen}. A saved page's load opens its
 * saved copy's file, with the title kept there.
 */
@Implements(value = BrowserViewController.class, isInAndroidSdk = false)
public class ShadowBrowserViewController {
    /** How long a page takes to load. */
    public static final long LOAD_MS = 500;
    /** The source code of a saved page's load (AdEventType.SAVED_PAGE as the view passes it). */
    private static final int SAVED_PAGE_SOURCE = 112;

    /** Told of each load of every tab's engine. */
    public interface PageLoadListener {
        /** A load was asked for; true takes the URL (a download), and the page stays as it is. */
        boolean onLoadRequested(BrowserViewController view, String url);

        /** The page at url has loaded (a new page, back, forward or reload) in view's tab. */
        void onPageLoaded(BrowserViewController view, String url, String title);
    }

    private static final Map<String, PageLoadListener> LISTENERS = new LinkedHashMap<>();
    private static int nextEntryId = 1;
    private static ShadowBrowserViewController loadingEngine;

    @RealObject
    private BrowserViewController view;
    private final List<Integer> ids = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private int index = -1;
    private boolean loading;
    private Runnable pendingLoaded;
    private Runnable pendingProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Registers the listener under its name, replacing one of the same name. */
    public static void listen(String name, PageLoadListener listener) {
        LISTENERS.put(name, listener);
    }

    @Resetter
    public static void resetEngines() {
        LISTENERS.clear();
        nextEntryId = 1;
        loadingEngine = null;
    }

    /** The URL the engine opens for what it is given: a bare address gets http://. */
    static String normalize(String url) {
        return url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") ? url : "http://" + url;
    }

    /** The page's title, plainly from its URL: the host, or the URL when it has none. */
    static String titleOf(String url) {
        try {
            String host = new URI(url).getHost();
            return host != null ? host : url;
        } catch (Exception e) {
            return url;
        }
    }

    /** Opens the URL in this tab (url, referrer, typed, source code). */
    @Implementation
    protected void a(String url, String referrer, boolean typed, int source) {
        String target = normalize(url.trim());
        // A saved page's load opens its saved copy: the address, then the title.
        FavoritesStore.Node saved = source == SAVED_PAGE_SOURCE ? FavoritesStore.INSTANCE.savedPage(target) : null;
        String title = titleOf(target);
        if (saved != null) {
            target = "file://" + saved.file;
            title = savedTitle(saved.file);
        }
        for (PageLoadListener listener : new ArrayList<>(LISTENERS.values())) {
            if (listener.onLoadRequested(view, target)) {
                return;
            }
        }
        while (urls.size() > index + 1) {
            ids.remove(ids.size() - 1);
            urls.remove(urls.size() - 1);
            titles.remove(titles.size() - 1);
        }
        ids.add(nextEntryId++);
        urls.add(target);
        titles.add(title);
        index = urls.size() - 1;
        loadCurrent();
    }

    private static String savedTitle(String file) {
        try {
            return java.nio.file.Files.readAllLines(java.nio.file.Paths.get(file)).get(1);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Sets the history from (title, URL) pairs with the selected index, as a restored tab has it (a
     * title that is empty, as an older version's tab may have it, or only repeats the URL, as an app
     * page's does, gives way to the plain one), and shows the current page again.
     */
    @Implementation
    protected void a(int selected, String[] history, byte[][] images) {
        ids.clear();
        urls.clear();
        titles.clear();
        for (int i = 0; i + 1 < history.length; i += 2) {
            ids.add(nextEntryId++);
            titles.add(history[i] != null && !history[i].isEmpty() && !history[i].equals(history[i + 1]) ? history[i] : titleOf(history[i + 1]));
            urls.add(history[i + 1]);
        }
        index = urls.isEmpty() ? -1 : Math.max(0, Math.min(selected, urls.size() - 1));
        // The restored tab shows its current page again, unless a load comes first.
        if (index >= 0) {
            pendingLoaded = new Runnable() {
                @Override
                public void run() {
                    pendingLoaded = null;
                    loadCurrent();
                }
            };
            handler.post(pendingLoaded);
        }
    }

    /** Lists the history through addCachedEntry and answers the current index. */
    @Implementation
    protected int aR() {
        for (int i = 0; i < urls.size(); i++) {
            view.addCachedEntry(ids.get(i), titles.get(i), urls.get(i), null);
        }
        return Math.max(index, 0);
    }

    /** Whether the history holds an entry steps back (negative: forward). */
    @Implementation
    protected boolean m(int steps) {
        int target = index - steps;
        return index >= 0 && target >= 0 && target < urls.size();
    }

    /** Moves by steps entries (negative is back) and loads that entry. */
    @Implementation
    protected void l(int steps) {
        int target = index + steps;
        if (steps != 0 && index >= 0 && target >= 0 && target < urls.size()) {
            index = target;
            loadCurrent();
        }
    }

    /** Reload. */
    @Implementation
    protected void aM() {
        if (index >= 0) {
            loadCurrent();
        }
    }

    /** Loads the current entry again, as after a restore. */
    @Implementation
    protected void aN() {
        aM();
    }

    /** Load state bits: 4 is set while idle. */
    @Implementation
    protected int aL() {
        return loading ? 0 : 4;
    }

    /** Whether there is a page to reload. */
    @Implementation
    protected boolean x() {
        return index >= 0;
    }

    /** Whether the page came over a secure connection. */
    @Implementation
    protected boolean y() {
        return index >= 0 && urls.get(index).startsWith("https:");
    }

    /** The loading page's progress in percent. */
    @Implementation
    protected static int as() {
        return loadingEngine != null ? 0 : 100;
    }

    /** The engine is destroyed: a load in flight ends. */
    @Implementation
    protected void aG() {
        cancelPending();
    }

    /** The tab stops the load: the load in flight ends unloaded, then the view is told. */
    @Implementation
    protected void stopLoading() {
        cancelPending();
        loading = false;
        Reflector.reflector(ViewReflector.class, view).stopLoading();
    }

    @ForType(BrowserViewController.class)
    interface ViewReflector {
        @Direct
        void stopLoading();
    }

    private void cancelPending() {
        if (pendingLoaded != null) {
            handler.removeCallbacks(pendingLoaded);
            handler.removeCallbacks(pendingProgress);
            pendingLoaded = null;
        }
        if (loadingEngine == this) {
            loadingEngine = null;
        }
    }

    private void loadCurrent() {
        cancelPending();
        final int id = ids.get(index);
        final String url = urls.get(index);
        final String title = titles.get(index);
        loading = true;
        loadingEngine = this;
        view.setLoading(true);
        view.setUserAgent(url, url);
        view.loadUrl(id, 0, url, title, "", url);
        view.getCallbacks().setProgress(10);
        // A page with a "slow" parameter takes that many ms to load.
        android.net.Uri page = android.net.Uri.parse(url);
        String slow = page.isHierarchical() ? page.getQueryParameter("slow") : null;
        long loadMs = slow != null && slow.matches("\\d{1,6}") ? Long.parseLong(slow) : LOAD_MS;
        pendingProgress = new Runnable() {
            @Override
            public void run() {
                view.getCallbacks().setProgress(60);
            }
        };
        handler.postDelayed(pendingProgress, loadMs / 2);
        pendingLoaded = new Runnable() {
            @Override
            public void run() {
                pendingLoaded = null;
                if (loadingEngine == ShadowBrowserViewController.this) {
                    loadingEngine = null;
                }
                loading = false;
                view.getCallbacks().setProgress(100);
                view.setLoading(false);
                view.notifyPageLoaded();
                for (PageLoadListener listener : new ArrayList<>(LISTENERS.values())) {
                    listener.onPageLoaded(view, url, title);
                }
            }
        };
        handler.postDelayed(pendingLoaded, loadMs);
    }

    /** The page's media changed state (a TabDefaults media state): the engine tells the tab. */
    public void reportMedia(int state) {
        view.getCallbacks().setDisplayMode(state);
    }

    /**
     * A touch goes down at x, y: a page's one link lies under every point, and its URL is what the
     * page's URL names in its "link" parameter (a page without one has no link); with an "image"
     * parameter the link is that image's (type 3). A page with a "search" parameter has instead a
     * text field there (type 2) whose form searches that URL.
     */
    @Implementation
    protected void l(int x, int y) {
        android.net.Uri page = android.net.Uri.parse(index >= 0 ? urls.get(index) : "");
        String link = page.isHierarchical() ? page.getQueryParameter("link") : null;
        String image = page.isHierarchical() ? page.getQueryParameter("image") : null;
        String search = page.isHierarchical() ? page.getQueryParameter("search") : null;
        if (link != null) {
            view.setCookieInfo(image != null ? 3 : 0, link, null, image, null, 0, x, y, 1, 1);
        } else if (search != null) {
            view.setCookieInfo(2, null, search, null, null, 0, x, y, 1, 1);
        }
    }

    /** Copies the link (url, its text) to the clipboard. */
    @Implementation
    protected void d(String url, String title) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(title, url));
    }

    /**
     * A tap (at the point set by m) follows the page's one link: the engine first asks the Java
     * side whether it takes the URL itself (isAllowed, with the link code 107), then loads it.
     */
    @Implementation
    protected void at() {
        android.net.Uri page = android.net.Uri.parse(index >= 0 ? urls.get(index) : "");
        String link = page.isHierarchical() ? page.getQueryParameter("link") : null;
        if (link != null && !view.isAllowed(link, 107)) {
            a(link, urls.get(index), false, 107);
        }
    }

    // Find in page and text selection on the page's text, which is its title then its URL, on one
    // line from the page's left edge, 8 px a character.

    private int findCount;
    private int findActive;
    private String selectedText;
    private int selectionStart;
    private int selectionEnd;
    private int selectionY;

    private String pageText() {
        return index >= 0 ? titles.get(index) + " " + urls.get(index) : "";
    }

    /** Finds the query in the page: the matches are counted and the first becomes active. */
    @Implementation
    protected void b(String query) {
        findCount = 0;
        String text = pageText().toLowerCase(java.util.Locale.ROOT);
        String needle = query.toLowerCase(java.util.Locale.ROOT);
        for (int at = needle.isEmpty() ? -1 : text.indexOf(needle); at >= 0; at = text.indexOf(needle, at + needle.length())) {
            findCount++;
        }
        findActive = findCount > 0 ? 1 : 0;
        reportFind();
    }

    /** The next match; after the last comes the first. */
    @Implementation
    protected void A() {
        if (findCount > 0) {
            findActive = findActive % findCount + 1;
            reportFind();
        }
    }

    /** The previous match; before the first comes the last. */
    @Implementation
    protected void B() {
        if (findCount > 0) {
            findActive = findActive > 1 ? findActive - 1 : findCount;
            reportFind();
        }
    }

    /** Find ends. */
    @Implementation
    protected void C() {
        findCount = 0;
        findActive = 0;
    }

    /** Tells the Java side the active match and the count, as the content-size callback does. */
    private void reportFind() {
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(BrowserViewController.class, view, "a",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, findActive),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, findCount),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0));
    }

    /** A snapshot of the page area for the tab switcher: its plain background, told back later. */
    @Implementation
    protected void a(final android.graphics.Bitmap bitmap, int x, int y, int width, int height, final unnamed.BitmapCallback callback) {
        bitmap.eraseColor(android.graphics.Color.WHITE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onBitmapLoaded(bitmap);
            }
        });
    }

    /** Where to show a rectangle of the page: its left, its top, at the present scale. */
    @Implementation
    protected int[] a(int left, int top, int right, int bottom) {
        return new int[] {left, top, view.scale};
    }

    /** A page point's x in the view as the page is drawn: it isn't zoomed, so the same x. */
    @Implementation
    protected int b(int x, int y, int scale) {
        return x;
    }

    /** A page point's y in the view, as b's x. */
    @Implementation
    protected int t(int y, int scale) {
        return y;
    }

    /** A view point's x on the page, b's other way. */
    @Implementation
    protected int a(int x, int y, int scale) {
        return x;
    }

    /** A view point's y on the page, t's other way. */
    @Implementation
    protected int j(int y, int scale) {
        return y;
    }

    /** The character at x on the page's line, within its text. */
    private int charAt(int x) {
        return Math.max(0, Math.min(pageText().length(), x / 8));
    }

    /** Selection starts at x, y with the word there (true), or ends (false). */
    @Implementation
    protected void a(boolean active, int x, int y) {
        String text = pageText();
        int at = Math.min(charAt(x), Math.max(0, text.length() - 1));
        selectionStart = text.lastIndexOf(' ', at) + 1;
        // On a space, the word after it.
        selectionEnd = text.indexOf(' ', selectionStart) < 0 ? text.length() : text.indexOf(' ', selectionStart);
        selectedText = active ? text.substring(selectionStart, selectionEnd) : null;
        selectionY = y;
    }

    /** The selection's start moves to x. */
    @Implementation
    protected void o(int x, int y) {
        selectionStart = Math.min(charAt(x), selectionEnd);
        selectedText = selectedText != null ? pageText().substring(selectionStart, selectionEnd) : null;
    }

    /** The selection's end moves to x. */
    @Implementation
    protected void q(int x, int y) {
        selectionEnd = Math.max(charAt(x), selectionStart);
        selectedText = selectedText != null ? pageText().substring(selectionStart, selectionEnd) : null;
    }

    /** The selected text. */
    @Implementation
    protected String ao() {
        return selectedText;
    }

    /** The selection's start handle, on a line 16 px high (x, y, -, height). */
    @Implementation
    protected int[] am() {
        return new int[] {8 * selectionStart, selectionY, 0, 16};
    }

    /** The selection's end handle, on the same line. */
    @Implementation
    protected int[] an() {
        return new int[] {8 * selectionEnd, selectionY, 0, 16};
    }
}
