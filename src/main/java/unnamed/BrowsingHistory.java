package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The browsing history, which the native core keeps: one entry per page that a tab has loaded,
 * with an id, a time in milliseconds, a title, a URL and a grouping key. The core calls
 * onChanged whenever entries are added, removed or cleared.
 */
public final class BrowsingHistory {
    /** Told when the history changes. */
    public interface Listener {
        void onHistoryChanged();
    }

    private final List<Listener> listeners = new ArrayList<Listener>();

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    public final void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @UsedByNative
    final void onChanged() {
        // A copy, so a listener may unregister while being told.
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            listener.onHistoryChanged();
        }
    }

    /** The ids of all entries, newest first. */
    public final native int[] ids();

    public final native long timeOf(int id);

    public final native String titleOf(int id);

    public final native String urlOf(int id);

    /** The key that entries are grouped by within a day (the site's host). */
    public final native String keyOf(int id);

    public final native void remove(int id);

    public final native void clear();
}
