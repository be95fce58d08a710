/*
 * Orders bookmarks by their index in the parent folder's child list. That list is read from the
 * first bookmark compared and reused for every later call, so it fits bookmarks that share one
 * parent.
 */
package unnamed;

import java.util.Comparator;

final class BookmarkIndexComparator implements Comparator {

    private java.util.List siblings;

    @Override
    public final int compare(final Object o1, final Object o2) {
        int x = indexInParent((Bookmark) o1);
        int y = indexInParent((Bookmark) o2);
        return x < y ? -1 : (x > y ? 1 : 0);
    }

    private int indexInParent(final Bookmark entry) {
        BookmarkFolder folder = entry.getParentFolder();
        if (siblings == null) siblings = folder.getChildren();
        return siblings.indexOf(entry);
    }

}
