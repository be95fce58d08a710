package unnamed;

/**
 * The part of a bookmark manager that works on the Bookmark API alone: lookup by id, and moving
 * an edited bookmark into its new parent.
 */
public abstract class AbstractBookmarkManager implements HistoryModel {

    /**
     * Searches the tree under the root folder; null when no bookmark has the id.
     */
    @Override
    public Bookmark getBookmark(long id) {
        BookmarkFolder root = getRootFolder();
        return root.getId() == id ? root : findIn(root, id);
    }

    private static Bookmark findIn(BookmarkFolder folder, long id) {
        for (Object child : folder.getChildren()) {
            Bookmark bookmark = (Bookmark) child;
            if (bookmark.getId() == id) {
                return bookmark;
            }
            if (bookmark.isFolder()) {
                Bookmark found = findIn((BookmarkFolder) bookmark, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the bookmark's place when its parent stays (index -2), otherwise puts it where
     * getInsertIndex says in the new parent.
     */
    @Override
    public void updateBookmark(Bookmark bookmark, BookmarkFolder parent) {
        Bookmark current = getBookmark(bookmark.getId());
        boolean sameParent = current != null && parent.equals(current.getParentFolder());
        updateBookmark(bookmark, parent, sameParent ? -2 : getInsertIndex(bookmark, parent));
    }

    /**
     * Where a bookmark goes in a new parent: at the top, as new bookmarks are added.
     */
    protected int getInsertIndex(Bookmark entry, BookmarkFolder parent) {
        return 0;
    }
}
