package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Word index over the visited pages, searched by the history suggestion providers. Its items are
 * HistoryTargets keyed by their title and URL.
 */
public final class HistoryIndex {
    private static final HistoryIndex instance = new HistoryIndex();
    public final PrefixIndex index = new PrefixIndex();

    private HistoryIndex() {
    }

    public static HistoryIndex getInstance() {
        return instance;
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
