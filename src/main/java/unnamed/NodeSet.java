/*
 * Gathers every non-folder bookmark under the given folders, however deep, into nodes, keyed by
 * NodeKey. Bookmarks with the same URL share one key. The constructor walks each folder through
 * the recursive add.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The bookmarked URLs found under some folders, at any depth, by NodeKey.
 */
final class NodeSet {
    final Map nodes = new HashMap();

    NodeSet(Collection folders) {
        for (Object folder : folders) {
            add((BookmarkFolder) folder);
        }
    }

    private void add(BookmarkFolder folder) {
        for (Object child : folder.getChildren()) {
            Bookmark bookmark = (Bookmark) child;
            if (bookmark.isFolder()) {
                add((BookmarkFolder) bookmark);
            } else {
                // A later bookmark with an equal URL replaces the earlier value, so each URL maps
                // to the last one met in walk order.
                nodes.put(new NodeKey((BookmarkItem) bookmark, (byte) 0), bookmark);
            }
        }
    }
}
