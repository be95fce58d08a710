package unnamed;

import java.util.ArrayList;

/**
 * A list of entries kept together: the removals of one undo batch (IndexedItem entries), or the
 * batches themselves.
 */
final class SelectionGroup {
    /** The removal of this batch; null for the list of batches. */
    final ListDiff diff;
    final BookmarkSelection groups;

    SelectionGroup() {
        diff = null;
        groups = new BookmarkSelection(new ArrayList());
    }

    /** A batch: its entries are the diff's own list, so dropping one also keeps it from returning. */
    SelectionGroup(ListDiff diff) {
        this.diff = diff;
        groups = new BookmarkSelection(diff.removed);
    }
}
