/*
 * Favorite that is a container. It adds a child count, a last-modified value and ways to insert
 * existing favorites, all forwarded to native code through the inherited handle. isFolder is final
 * and returns true, so no subclass can report a folder as a plain favorite.
 */
package com.opera.android.favorites;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public class NativeFolder extends NativeFavorite {
    private NativeFolder(long handle) {
        super(handle);
    }

    @ApiMethod
    private static NativeFolder create(long handle) {
        return new NativeFolder(handle);
    }

    @Override
    public final boolean isFolder() {
        return true;
    }

    private static native int nativeSize(long handle);
    public final int size() {
        return nativeSize(nativeHandle);
    }

    private static native long nativeGetLastModified(long handle);
    public final long getLastModified() {
        return nativeGetLastModified(nativeHandle);
    }

    private static native int nativeIndexOf(long handle, long otherHandle);

    private static native NativeFavorite nativeGetChild(long handle, int pos);

    private static native void nativeAddAll(long handle, long favFolderHandle);
    /**
     * Reads the other folder's handle, so other must not be null.
     */
    public final void addAll(NativeFolder other) {
        nativeAddAll(nativeHandle, other.nativeHandle);
    }

    private static native void nativeAddAt(long handle, int position, long favoriteHandle);
    /**
     * Inserts at index; as with add, native code receives the favorite's handle rather than the
     * Java object.
     */
    public final void addAt(int index, NativeFavorite snapshot) {
        nativeAddAt(nativeHandle, index, snapshot.nativeHandle);
    }

    private static native void nativeAdd(long handle, long favoriteHandle);
    public final void add(NativeFavorite favorite) {
        nativeAdd(nativeHandle, favorite.nativeHandle);
    }

    private static native boolean nativeCanTakeMoreChildren(long handle);
    /**
     * Lets callers check for room before calling add or addAt.
     */
    public final boolean canTakeMoreChildren() {
        return nativeCanTakeMoreChildren(nativeHandle);
    }
}
