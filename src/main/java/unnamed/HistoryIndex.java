package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Word index over the visited pages, searched by the history suggestion providers. Its items are
 * HistoryTargets keyed by their title and URL, one per URL, scored by its number of visits. It
 * follows the core's browsing history: it is rebuilt whenever the history changes.
 */
public final class HistoryIndex implements BrowsingHistory.Listener {
    private static final HistoryIndex instance = new HistoryIndex();
    public final PrefixIndex index = new PrefixIndex();
    private final Map<String, HistoryTarget> targets = new HashMap<String, HistoryTarget>();
    private BrowsingHistory history;

    private HistoryIndex() {
    }

    /** The index of the running core's history. */
    public static HistoryIndex getInstance() {
        BrowsingHistory current = AppCore.instance != null ? AppCore.instance.history : null;
        if (current != instance.history) {
            if (instance.history != null) {
                instance.history.removeListener(instance);
            }
            instance.history = current;
            if (current != null) {
                current.addListener(instance);
            }
            instance.onHistoryChanged();
        }
        return instance;
    }

    @Override
    public final void onHistoryChanged() {
        for (HistoryTarget target : targets.values()) {
            index.removeIndex(target);
        }
        targets.clear();
        if (history == null) {
            return;
        }
        for (int id : history.ids()) {
            String url = history.urlOf(id);
            HistoryTarget target = targets.get(url);
            if (target == null) {
                String title = history.titleOf(id);
                target = new HistoryTarget(url, title, 0);
                targets.put(url, target);
                // The index matches whole words, so the URL's and title's parts become words.
                index.addIndex(((title == null ? "" : title + " ") + url).replaceAll("[^\\p{L}\\p{N}]+", " "), target);
            }
            target.score++;
        }
    }

    /** The targets whose keys match every word of the query. */
    public final List<HistoryTarget> search(String query) {
        List<HistoryTarget> targets = new ArrayList<HistoryTarget>();
        for (Object result : index.search(query)) {
            targets.add((HistoryTarget) ((SearchResult) result).item);
        }
        return targets;
    }
}
