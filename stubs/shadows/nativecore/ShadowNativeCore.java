// Stand-in for the native core's engine state (NativeCore), which can't be had here.
package nativecore;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.HttpDownloadManager;
import unnamed.NativeDownloadManager;
import unnamed.NativeLayerControl;
import unnamed.NativePermissionHandler;
import unnamed.NativePlayerControl;

/**
 * The engine starts with no chromes. It has no server to push content from, so a push is done,
 * successfully and empty, as soon as someone listens for it. It keeps the search engines it is
 * given, by id, and which one is selected: the first default one, else the first one; it tells
 * the engine list's controller of each change, builds the engines' search URLs and asks the
 * engines' suggest URLs for suggestions. It keeps
 * the display settings it is given.
 */
@Implements(className = "unnamed.NativeCore")
public class ShadowNativeCore {
    /**
     * An engine or an entry: name, key, URL, whether it is protected (can't be removed) and, for
     * an engine, its suggest URL.
     */
    private static final class Engine {
        final String name;
        final String key;
        final String url;
        final boolean isProtected;
        String suggestUrl;

        Engine(String name, String key, String url, boolean isProtected) {
            this.name = name;
            this.key = key;
            this.url = url;
            this.isProtected = isProtected;
        }
    }

    private final Map<Integer, Engine> engines = new LinkedHashMap<>();
    /** The display settings the engine is given: text size, single column (ssr), text wrap. */
    private final Map<String, Object> settings = new LinkedHashMap<>();
    private int nextEngineId = 1;
    private int selectedId;
    /** The Java controller that hears of the engine list's changes. */
    private NativePlayerControl engineListener;

    /** The engine's value of a display setting, or null when it was never given. */
    public Object setting(String key) {
        return settings.get(key);
    }

    @Implementation
    protected void a(String key, int value) {
        settings.put(key, value);
    }

    @Implementation
    protected void a(String key, boolean value) {
        settings.put(key, value);
    }

    @Implementation
    protected void addSearchEngine(String key, String url, String suggestUrl, boolean isDefault,
            boolean isProtected, String name, byte[] icon) {
        // An engine whose key is already kept is not added again.
        for (Engine kept : engines.values()) {
            if (key.equals(kept.key)) {
                return;
            }
        }
        int id = nextEngineId++;
        int after = lastEngineId();
        Engine engine = new Engine(name, key, url, isProtected);
        engine.suggestUrl = suggestUrl;
        engines.put(id, engine);
        if (isDefault || selectedId == 0) {
            selectedId = id;
        }
        if (engineListener != null) {
            engineListener.setVolume(id, after);
        }
    }

    @Implementation
    protected void addEntry(String name, String key, String uuid, String url, byte[] icon) {
        int id = nextEngineId++;
        int after = lastEngineId();
        engines.put(id, new Engine(name, key, url, false));
        if (engineListener != null) {
            engineListener.setVolume(id, after);
        }
    }

    @Implementation
    protected void removeEntry(int id) {
        if (engines.remove(id) == null) {
            return;
        }
        if (selectedId == id) {
            selectedId = engines.isEmpty() ? 0 : engines.keySet().iterator().next();
        }
        if (engineListener != null) {
            engineListener.setRate(id, 0, 0);
        }
    }

    private int lastEngineId() {
        int last = -1;
        for (int id : engines.keySet()) {
            last = id;
        }
        return last;
    }

    /**
     * The engine list's controller: with no engines yet it is asked to give the predefined ones
     * (play); otherwise it is told each engine there is, in order.
     */
    @Implementation
    protected void a(NativePlayerControl listener) {
        engineListener = listener;
        if (engines.isEmpty()) {
            listener.play();
        } else {
            int after = -1;
            for (int id : engines.keySet()) {
                listener.setVolume(id, after);
                after = id;
            }
        }
    }

    /**
     * An engine's suggestions for a query: its suggest URL, with the encoded query for %s, is asked
     * (on the server that the system property "suggest.server.url" names, if set) and the list of
     * its answer, in the suggestions form ["query", ["suggestion", ...]], goes to the callback on
     * the main thread; an empty list when the engine has no suggest URL or the server can't be had.
     */
    @Implementation
    protected void a(int id, final String query, boolean isPrivate, final NativePermissionHandler callback) {
        final String suggestUrl = engines.containsKey(id) ? engines.get(id).suggestUrl : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] items = new String[0];
                try {
                    items = suggestUrl != null ? suggest(suggestUrl, query) : items;
                } catch (IOException | JSONException e) {
                    // The server can't be had: no suggestions.
                }
                final String[] answer = items;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.requestPermissions(answer);
                    }
                });
            }
        }).start();
    }

    private static String[] suggest(String suggestUrl, String query) throws IOException, JSONException {
        String url = suggestUrl.replace("%s", URLEncoder.encode(query, "UTF-8"));
        String server = System.getProperty("suggest.server.url");
        if (server != null) {
            url = server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
        Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
        JSONArray list = new JSONArray(in.next()).getJSONArray(1);
        in.close();
        String[] items = new String[list.length()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.getString(i);
        }
        return items;
    }

    /** An engine's search URL for a query: its URL with the encoded query for %s. */
    @Implementation
    protected void a(int id, String path, String query, int value, boolean normalMode) {
        try {
            String url = path.replace("%s", URLEncoder.encode(query, "UTF-8"));
            engineListener.openSourceWithType(url, id, null, 0);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected int[] getEngineIds() {
        int[] ids = new int[engines.size()];
        int i = 0;
        for (int id : engines.keySet()) {
            ids[i++] = id;
        }
        return ids;
    }

    @Implementation
    protected long getEngine(int id) {
        return engines.containsKey(id) ? id : 0;
    }

    @Implementation
    protected String getEntryName(int id) {
        return engines.containsKey(id) ? engines.get(id).name : null;
    }

    @Implementation
    protected String getEntryPath(int id) {
        return engines.containsKey(id) ? engines.get(id).url : null;
    }

    @Implementation
    protected boolean isEntryEnabled(int id) {
        return engines.containsKey(id) && !engines.get(id).isProtected;
    }

    @Implementation
    protected boolean isEntryPinned(int id) {
        return false;
    }

    @Implementation
    protected int getSelectedId() {
        return selectedId;
    }

    @Implementation
    protected int getCurrentEntryId() {
        return selectedId;
    }

    @Implementation
    protected int[] d() {
        return new int[0];
    }

    @Implementation
    protected void a(final NativeLayerControl control) {
        if (control != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    control.setEnabledState(true);
                }
            });
        }
    }

    /** The text shown for a URL that has no title: the URL without its scheme and last slash. */
    @Implementation
    protected String a(String url) {
        if (url == null) {
            return null;
        }
        String text = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
        return text.endsWith("/") ? text.substring(0, text.length() - 1) : text;
    }

    /** The download manager: the engine hands it each response that is a file (EngineDownloads). */
    @Implementation
    protected void a(NativeDownloadManager manager, String path, boolean missHint, boolean mimeHint) {
        ShadowBrowserViewController.listen("downloads", new EngineDownloads((HttpDownloadManager) manager));
    }

    /** The engine ships no shortcut sites for the "add to speed dial" screen. */
    @Implementation
    protected int[] getShortcutIds() {
        return new int[0];
    }

    /**
     * The URL colour table's data (see SyncedIconView): the core keeps none, so the table stand-in
     * (ShadowURLColorTable) picks colours from each URL's host.
     */
    @Implementation
    protected byte[] A() {
        return new byte[0];
    }

    /** The engine is running once the app has loaded it (the stand-in from the first). */
    @Implementation
    protected boolean isStarted() {
        return true;
    }
}
