/*
 * Records items removed from a list with the index each had at the moment of removal, so the
 * removal can be undone. diff mutates the passed list and keeps it as the remaining list; restore
 * reinserts in reverse order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ListDiff implements Iterable {
    private final List remaining;
    public final List removed;

    private ListDiff(List removed, List remaining) {
        super();
        this.remaining = remaining;
        this.removed = removed;
    }

    public static ListDiff diff(Collection toRemove, List list) {
        List removed = new ArrayList();
        // Items absent from the list are skipped, and only the first occurrence is removed per
        // entry. Indices reflect earlier removals: removing B then C from [A,B,C,D] records B at 1
        // and C at 1.
        for (Object o : toRemove) {
            int index = list.indexOf(o);
            if (index >= 0) {
                list.remove(index);
                removed.add(new IndexedItem(o, index));
            }
        }
        return new ListDiff(removed, list);
    }

    public final boolean restore(List list) {
        boolean restored = false;
        int size = this.removed.size();
        if (size > 0) {
            // Reverse order rebuilds each intermediate state: from [A,D], C at 1 gives [A,C,D],
            // then B at 1 gives [A,B,C,D].
            for (int idx = size - 1; idx >= 0; idx--) {
                IndexedItem entry = (IndexedItem)this.removed.get(idx);
                list.add(entry.index, entry.item);
            }

            restored = true;
        }

        return restored;
    }

    public final boolean isEmpty() {
        return this.removed.isEmpty();
    }

    public final int size() {
        return this.removed.size();
    }

    @Override
    public final Iterator iterator() {
        return Collections.unmodifiableList(this.removed).iterator();
    }

    static void adjustIndices(ListIterator itr, IndexedItem item) {
        while (itr.hasPrevious()) {
            IndexedItem other = (IndexedItem)itr.previous();
            if (other.index > item.index) {
                --other.index;
            } else {
                ++item.index;
            }
        }

    }
}
