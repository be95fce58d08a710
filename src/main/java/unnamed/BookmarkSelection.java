package unnamed;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The checked entries, in the order they were checked. Registered on the adapter, it drops entries
 * that the adapter no longer shows.
 */
final class BookmarkSelection extends DataSetObserver {
    final List items;
    BookmarkAdapter adapter;

    BookmarkSelection() {
        this(new ArrayList());
    }

    BookmarkSelection(List items) {
        this.items = items;
    }

    void add(Object item) {
        items.add(item);
    }

    void clear() {
        items.clear();
    }

    int size() {
        return items.size();
    }

    boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void onChanged() {
        if (adapter == null) {
            return;
        }
        List entries = adapter.getEntries();
        for (Iterator it = items.iterator(); it.hasNext();) {
            if (!entries.contains(it.next())) {
                it.remove();
            }
        }
    }

    @Override
    public void onInvalidated() {
        items.clear();
    }
}
