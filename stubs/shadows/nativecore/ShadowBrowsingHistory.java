// Stand-in for the native core's browsing-history store (BrowsingHistory's natives), which can't be had here.
package nativecore;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppCore;
import unnamed.BrowserViewController;
import unnamed.BrowsingHistory;
import unnamed.UrlUtils;
import unnamed.ViewModeConstants;

/**
 * The visited pages, newest first, each with an id, a time in milliseconds, a title, a URL and the
 * URL's host as its grouping key. Each site page that a tab's engine loads is recorded (the app's
 * own operaui pages are not sites), except in private tabs (their engines are made private, see
 * BrowserViewController.currentTick); every change is told to the history's listeners through
 * BrowsingHistory.onChanged.
 */
@Implements(value = BrowsingHistory.class, isInAndroidSdk = false)
public class ShadowBrowsingHistory {
    private static final class Entry {
        final int id;
        final long time;
        final String title;
        final String url;
        final String key;

        Entry(int id, long time, String title, String url, String key) {
            this.id = id;
            this.time = time;
            this.title = title;
            this.url = url;
            this.key = key;
        }
    }

    private static final List<Entry> ENTRIES = new ArrayList<>();
    private static int nextId = 1;

    @RealObject
    private BrowsingHistory history;

    /** The core's history comes up with the core, and from then on hears of every page load. */
    @Implementation
    protected void __constructor__() {
        Shadow.invokeConstructor(BrowsingHistory.class, history);
        ShadowBrowserViewController.listen("history", new ShadowBrowserViewController.PageLoadListener() {
            @Override
            public boolean onLoadRequested(BrowserViewController view, String url) {
                return false;
            }

            @Override
            public void onPageLoaded(BrowserViewController view, String url, String title) {
                if (view.getViewMode() != ViewModeConstants.MODE_COMPACT && !UrlUtils.isOperaUiUrl(url)) {
                    record(url, title, System.currentTimeMillis());
                }
            }
        });
    }

    @Resetter
    public static void reset() {
        ENTRIES.clear();
        nextId = 1;
    }

    /** Records a loaded page at the given time, before every older entry. */
    public static void record(String url, String title, long time) {
        int at = 0;
        while (at < ENTRIES.size() && ENTRIES.get(at).time > time) {
            at++;
        }
        ENTRIES.add(at, new Entry(nextId++, time, title, url, hostOf(url)));
        changed();
    }

    private static String hostOf(String url) {
        try {
            String host = new URI(url).getHost();
            return host != null ? host : url;
        } catch (URISyntaxException e) {
            return url;
        }
    }

    private static Entry find(int id) {
        for (Entry entry : ENTRIES) {
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }

    private static void changed() {
        if (AppCore.instance != null) {
            ReflectionHelpers.callInstanceMethod(AppCore.instance.history, "onChanged");
        }
    }

    @Implementation
    protected int[] ids() {
        int[] ids = new int[ENTRIES.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ENTRIES.get(i).id;
        }
        return ids;
    }

    @Implementation
    protected long timeOf(int id) {
        Entry entry = find(id);
        return entry == null ? 0 : entry.time;
    }

    @Implementation
    protected String titleOf(int id) {
        Entry entry = find(id);
        return entry == null ? null : entry.title;
    }

    @Implementation
    protected String urlOf(int id) {
        Entry entry = find(id);
        return entry == null ? null : entry.url;
    }

    @Implementation
    protected String keyOf(int id) {
        Entry entry = find(id);
        return entry == null ? null : entry.key;
    }

    @Implementation
    protected void remove(int id) {
        if (ENTRIES.remove(find(id))) {
            changed();
        }
    }

    @Implementation
    protected void clear() {
        ENTRIES.clear();
        changed();
    }
}
