/*
 * A detached folder holding its own list of detached children, built empty by create or filled
 * recursively by copyOf.
 */
package com.opera.android.bookmarks;

import unnamed.Bookmark;
import unnamed.BookmarkFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A detached bookmark folder with detached children.
 */
public final class SimpleBookmarkFolder extends SimpleBookmark implements BookmarkFolder {
    /**
     * Package-private so SimpleBookmark's parcel code can read and fill the list directly.
     */
    final List children = new ArrayList();
    private final boolean root;
    private long dateModified;

    private SimpleBookmarkFolder(long id, String title, boolean root) {
        super(id, title);
        this.root = root;
    }

    public static SimpleBookmarkFolder create(long id, String title, boolean root) {
        return new SimpleBookmarkFolder(id, title, root);
    }

    /** A new, empty folder, not in the model yet. */
    public static SimpleBookmarkFolder create(String title) {
        // An id of -1 marks the folder as not yet in the model.
        return create(-1L, title, false);
    }

    static SimpleBookmarkFolder copyOf(BookmarkFolder folder) {
        SimpleBookmarkFolder copy = create(folder.getId(), folder.getTitle(), folder.isRoot());
        // Only copyOf sets the date; folders from create keep 0.
        copy.dateModified = folder.getDateModified();
        for (Object child : folder.getChildren()) {
            copy.children.add(SimpleBookmark.copyOf((Bookmark) child));
        }
        return copy;
    }

    @Override
    public boolean isFolder() {
        return true;
    }

    @Override
    public boolean isRoot() {
        return root;
    }

    @Override
    public long getDateModified() {
        return dateModified;
    }

    @Override
    public List getChildren() {
        return children;
    }

    @Override
    public boolean sortsFoldersFirst() {
        // Children keep their stored order; folders are not moved ahead of items.
        return false;
    }
}
