// Stand-in for the native core's engine state (NativeCore), which can't be had here.
package nativecore;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.NativeLayerControl;

/**
 * The engine starts with no chromes. It has no server to push content from, so a push is done,
 * successfully and empty, as soon as someone listens for it. It keeps the search engines it is
 * given, by id, and which one is selected: the first default one, else the first one.
 */
@Implements(className = "unnamed.NativeCore")
public class ShadowNativeCore {
    /** An engine or an entry: name, key, URL and whether it is pinned. */
    private static final class Engine {
        final String name;
        final String key;
        final String url;
        final boolean pinned;

        Engine(String name, String key, String url, boolean pinned) {
            this.name = name;
            this.key = key;
            this.url = url;
            this.pinned = pinned;
        }
    }

    private final Map<Integer, Engine> engines = new LinkedHashMap<>();
    private int nextEngineId = 1;
    private int selectedId;

    @Implementation
    protected void addSearchEngine(String key, String url, String suggestUrl, boolean isDefault,
            boolean isProtected, String name, byte[] icon) {
        int id = nextEngineId++;
        engines.put(id, new Engine(name, key, url, isProtected));
        if (isDefault || selectedId == 0) {
            selectedId = id;
        }
    }

    @Implementation
    protected void addEntry(String name, String key, String uuid, String url, byte[] icon) {
        engines.put(nextEngineId++, new Engine(name, key, url, false));
    }

    @Implementation
    protected void removeEntry(int id) {
        engines.remove(id);
        if (selectedId == id) {
            selectedId = engines.isEmpty() ? 0 : engines.keySet().iterator().next();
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
        return engines.containsKey(id);
    }

    @Implementation
    protected boolean isEntryPinned(int id) {
        return engines.containsKey(id) && engines.get(id).pinned;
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
}
