package com.opera.android.bookmarks;

import com.opera.android.utilities.GURL;

import unnamed.ApiClass;
import unnamed.ApiMethod;

/**
 * The native bookmark model: a tree under the user root, with the bookmark bar and the unsorted
 * node. Changes are reported to the registered observers.
 */
@ApiClass
public final class BookmarkModel {
    public final long nativePtr;

    private BookmarkModel(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    @ApiMethod
    private static BookmarkModel create(long nativePtr) {
        return new BookmarkModel(nativePtr);
    }

    /**
     * Receives the model's change events from native code. nativeObserver is the native
     * counterpart, set by addObserver and passed to nativeRemoveObserver.
     */
    public abstract static class Observer {
        public long nativeObserver;

        @ApiMethod
        public abstract void bookmarkModelLoaded(boolean ignoringCache);

        @ApiMethod
        public void extensiveBookmarkChangesBeginning() {
        }

        @ApiMethod
        public abstract void extensiveBookmarkChangesEnded();

        @ApiMethod
        public abstract void bookmarkNodeAdded(BookmarkNode parent, int index);

        @ApiMethod
        public abstract void bookmarkNodeRemoved(BookmarkNode parent, int oldIndex, BookmarkNode node);

        @ApiMethod
        public abstract void bookmarkNodeChanged(BookmarkNode node);

        @ApiMethod
        public abstract void bookmarkNodeChildrenReordered(BookmarkNode node);

        @ApiMethod
        public abstract void bookmarkNodeMoved(BookmarkNode oldParent, int oldIndex, BookmarkNode newParent, int newIndex);

        @ApiMethod
        public abstract void bookmarkAllUserNodesRemoved();
    }

    public void addObserver(Observer observer) {
        observer.nativeObserver = nativeAddObserver(nativePtr, observer);
    }

    public void removeObserver(Observer observer) {
        nativeRemoveObserver(nativePtr, observer.nativeObserver);
        observer.nativeObserver = 0L;
    }

    /** Adds a folder to parent at index and returns it. */
    public BookmarkNode addFolder(BookmarkNode parent, int index, String title) {
        return nativeAddFolder(nativePtr, parent, index, title);
    }

    /** Adds a URL to parent at index and returns it, or null when it could not be added. */
    public BookmarkNode addUrl(BookmarkNode parent, int index, String title, GURL url) {
        return nativeAddUrl(nativePtr, parent, index, title, url);
    }

    public void remove(BookmarkNode node) {
        nativeRemove(nativePtr, node);
    }

    private static native long nativeAddObserver(long model, Observer observer);

    public static native void nativeRemoveObserver(long model, long observer);

    private static native BookmarkNode nativeAddFolder(long model, BookmarkNode parent, int index, String title);

    private static native BookmarkNode nativeAddUrl(long model, BookmarkNode parent, int index, String title, GURL url);

    private static native void nativeRemove(long model, BookmarkNode node);

    public static native BookmarkNode nativeGetUserRootNode(long model);

    public static native BookmarkNode nativeGetBookmarkBarNode(long model);

    public static native BookmarkNode nativeGetUnsortedNode(long model);

    public static native BookmarkNode nativeGetBookmarkNodeById(long model, long id);

    public static native boolean nativeIsLoaded(long model);

    public static native void nativeSetTitle(long model, BookmarkNode node, String title);

    public static native void nativeSetUrl(long model, BookmarkNode node, GURL url);

    /** Moves node into newParent at index, counted before the node leaves its old place. */
    public static native void nativeMove(long model, BookmarkNode node, BookmarkNode newParent, int index);

    public static native void nativeCommitPendingChanges(long model);
}
