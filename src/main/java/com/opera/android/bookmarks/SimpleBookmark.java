/*
 * Detached bookmarks and folders that live outside the model. copyOf snapshots a model bookmark,
 * copying folders recursively; fromBookmark copies only what is not already detached. A parcel
 * holds, in order, an int kind, a long id and a string title. An item then adds its URL string; a
 * folder adds a root flag int, a child count and each child written the same way. fromParcel reads
 * exactly the order writeToParcel writes, so the two must change together.
 */
package com.opera.android.bookmarks;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Bookmark;
import unnamed.BookmarkFolder;
import unnamed.BookmarkItem;
import unnamed.SimpleBookmarkCreator;

/**
 * A bookmark held in memory only, outside the model: a copy kept for undo or passed in a bundle,
 * or a new bookmark not added yet. It has no parent. Detached bookmarks have negative ids.
 */
public abstract class SimpleBookmark implements Bookmark, Parcelable {
    /**
     * The platform finds a Parcelable's static CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new SimpleBookmarkCreator();

    /**
     * The kind is the first int of every parcelled bookmark and tells fromParcel which tail
     * follows.
     */
    private static final int KIND_ITEM = 0;
    private static final int KIND_FOLDER = 1;

    private final long id;
    private final String title;

    SimpleBookmark(long id, String title) {
        this.id = id;
        this.title = title;
    }

    /** A detached copy of the bookmark, with the children of a folder copied too. */
    public static SimpleBookmark copyOf(Bookmark bookmark) {
        if (bookmark.isFolder()) {
            return SimpleBookmarkFolder.copyOf((BookmarkFolder) bookmark);
        }
        BookmarkItem item = (BookmarkItem) bookmark;
        // The copy stores the same SearchRequest object the item returned, not a copy of it.
        return new SimpleBookmarkItem(item.getId(), item.getTitle(), item.getUrlData());
    }

    public static SimpleBookmark fromBookmark(Bookmark bookmark) {
        // A bookmark that is already detached is returned as is; sharing it means no new tree is
        // built.
        return bookmark instanceof SimpleBookmark ? (SimpleBookmark) bookmark : copyOf(bookmark);
    }

    public static SimpleBookmark fromParcel(Parcel parcel) {
        int kind = parcel.readInt();
        long id = parcel.readLong();
        String title = parcel.readString();
        if (kind == KIND_ITEM) {
            // The URL is read as a plain string; create wraps it in a new SearchRequest.
            return SimpleBookmarkItem.create(id, title, parcel.readString());
        }
        // A folder with one item reads as 1, id, title, 0 (not root), 1 (count), then the child's
        // 0, id, title, url.
        SimpleBookmarkFolder folder = SimpleBookmarkFolder.create(id, title, parcel.readInt() != 0);
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            folder.children.add(fromParcel(parcel));
        }
        return folder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(isFolder() ? KIND_FOLDER : KIND_ITEM);
        parcel.writeLong(id);
        parcel.writeString(title);
        if (isFolder()) {
            SimpleBookmarkFolder folder = (SimpleBookmarkFolder) this;
            // The root flag goes before the child count, matching the read order in fromParcel.
            parcel.writeInt(folder.isRoot() ? 1 : 0);
            parcel.writeInt(folder.children.size());
            for (Object child : folder.children) {
                ((SimpleBookmark) child).writeToParcel(parcel, flags);
            }
        } else {
            // Only urlData.query is written, and fromParcel rebuilds the SearchRequest from that
            // string alone.
            parcel.writeString(((SimpleBookmarkItem) this).getUrlData().query);
        }
    }

    @Override
    public int describeContents() {
        // No flags are reported, as the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final long getId() {
        return id;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final BookmarkFolder getParentFolder() {
        // Detached bookmarks have no parent, so every parent query returns null and isDescendantOf
        // returns false.
        return null;
    }

    @Override
    public final BookmarkFolder getParent() {
        return null;
    }

    @Override
    public final boolean isDescendantOf(BookmarkFolder folder) {
        return false;
    }
}
