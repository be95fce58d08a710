package com.opera.android.bookmarks;

import com.opera.android.utilities.GURL;

import unnamed.ApiClass;
import unnamed.ApiMethod;

/**
 * A node of the native bookmark model: a folder or a URL. Two nodes are equal when they have the
 * same id.
 */
@ApiClass
public final class BookmarkNode {
    public final long nativePointer;

    private BookmarkNode(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @ApiMethod
    private static BookmarkNode create(long nativePointer) {
        return new BookmarkNode(nativePointer);
    }

    public static native long nativeGetId(long node);

    public static native boolean nativeIsFolder(long node);

    public static native String nativeGetTitle(long node);

    public static native BookmarkNode nativeGetParent(long node);

    public static native GURL nativeGetUrl(long node);

    /** The number of children. */
    public static native int nativeGetSize(long node);

    private static native BookmarkNode nativeGetChild(long node, int index);

    public static native long nativeGetDateFolderModified(long node);

    public BookmarkNode getChild(int index) {
        return nativeGetChild(nativePointer, index);
    }

    /** True when the node is the folder or lies below it. */
    public boolean isDescendantOf(BookmarkNode folder) {
        for (BookmarkNode n = this; n != null; n = nativeGetParent(n.nativePointer)) {
            if (n.equals(folder)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookmarkNode
                && nativeGetId(((BookmarkNode) o).nativePointer) == nativeGetId(nativePointer);
    }

    @Override
    public int hashCode() {
        return (int) nativeGetId(nativePointer);
    }
}
