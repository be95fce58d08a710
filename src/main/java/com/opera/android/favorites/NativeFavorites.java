/*
 * Bridge to the native favorites store. getInstance asks native code for the wrapper, and the
 * instance methods pass along that wrapper's handle. The public static natives instead take the
 * handle as an explicit first argument, so callers must supply nativeHandle themselves. Lookups
 * and creation return NativeFavorite, NativeFolder or NativeSavedPage wrappers. Changes reach Java
 * through Observer callbacks registered with addObserver.
 */
package com.opera.android.favorites;

import com.opera.android.utilities.GURL;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass
public class NativeFavorites {
    /**
     * Public so callers can hand it to the static native methods below.
     */
    public final long nativeHandle;

    private NativeFavorites(long handle) {
        this.nativeHandle = handle;
    }

    @ApiMethod
    private static NativeFavorites create(long handle) {
        return new NativeFavorites(handle);
    }
    
    public static native boolean nativeIsReady(long nativeFavoritesHandle);

    private static native NativeFavorites nativeGetInstance();
    /**
     * Each call asks native code for the instance; this class keeps no Java reference to it.
     */
    public static NativeFavorites getInstance() {
        return nativeGetInstance();
    }

    public static native void nativeFlush(long nativeFavoritesHandle);
    
    private static native boolean nativeIsLocal(long nativeFavoritesHandle, long id);
    public final boolean isLocal(long id) {
        return nativeIsLocal(nativeHandle, id);
    }
    
    public static native NativeFolder nativeGetLocalRoot(long nativeFavoritesHandle);

    public static native NativeFolder nativeGetBookmarksFolder(long nativeFavoritesHandle);

    public static native boolean nativeIsBookmarksFolder(long nativeFavoritesHandle, long id);

    public static native NativeFolder nativeGetDevicesRoot(long nativeFavoritesHandle);

    public static native long nativeGetDevicesRootId(long nativeFavoritesHandle);

    public static native NativeFolder nativeGetSavedPages(long nativeFavoritesHandle);

    public static native boolean nativeIsSavedPages(long nativeFavoritesHandle, long id);

    public static native void nativeSetBookmarksFolderTitle(long nativeFavoritesHandle, String title);

    public static native void nativeSetFeedsTitle(long nativeFavoritesHandle, String title);

    public static native void nativeSetSavedPagesTitle(long nativeFavoritesHandle, String title);

    public static native boolean nativeIsLoaded(long nativeFavoritesHandle);

    private static native NativeFavorite nativeGetFavorite(long nativeFavoritesHandle, long id);
    public final NativeFavorite getFavorite(long id) {
        return nativeGetFavorite(nativeHandle, id);
    }
    
    public static native NativeSavedPage nativeCreateSavedPage(long nativeFavoritesHandle, String title, GURL url, String file);

    public static native NativeFolder nativeCreateFolder(long nativeFavoritesHandle, int position, String title);

    private static native boolean nativeIsFeeds(long nativeFavoritesHandle, long id);
    public final boolean isFeeds(long id) {
        return nativeIsFeeds(nativeHandle, id);
    }

    private static native void nativeSetFeedsEnabled(long nativeFavoritesHandle, boolean enabled);
    public final void setFeedsEnabled(boolean enabled) {
        nativeSetFeedsEnabled(nativeHandle, enabled);
    }

    private static native long nativeAddObserver(long nativeFavoritesHandle, Observer obs);
    /**
     * Stores the native registration handle in the observer for removeObserver to use later, so an
     * observer must be added before it is removed.
     */
    public final void addObserver(Observer obs) {
        obs.nativeHandle = nativeAddObserver(nativeHandle, obs);
    }
    
    private static native void nativeRemoveObserver(long obsHandle);
    /**
     * Static because it needs only the observer's own registration handle; zeroing that handle
     * afterwards marks the observer as unregistered.
     */
    public static void removeObserver(Observer obs) {
        nativeRemoveObserver(obs.nativeHandle);
        obs.nativeHandle = 0;
    }

    public static native void nativeRemove(long nativeFavoritesHandle, long id);

    private static native NativeFavorite nativeCreateFavorite(long nativeFavoritesHandle, long nativeFolderHandle, int position, String title, GURL url);
    /**
     * Reads the folder's handle, so folder must not be null; position is passed to native code
     * unchanged.
     */
    public final NativeFavorite createFavorite(NativeFolder folder, int position, String title, GURL url) {
        return nativeCreateFavorite(nativeHandle, folder.nativeHandle, position, title, url);
    }

    private static native void nativeImportFromCollection();
    public static void importFromCollection() {
        nativeImportFromCollection();
    }

    private static native void nativeImportFromBream();
    public static void importFromBream() {
        nativeImportFromBream();
    }

    public static native void nativeSetRequestGraphicsSizes(long nativeFavoritesHandle, int thumbnailSize, int faviconSize);

    public static native void nativeSetBaseDirectory(long nativeFavoritesHandle, String directory);

    public static native void nativeSetSavedPageDirectory(long nativeFavoritesHandle, String directory);

    /**
     * Callback base for store events; its nativeHandle is package-private and is set and cleared
     * only by addObserver and removeObserver.
     */
    public abstract static class Observer {
        long nativeHandle;

        @ApiMethod
        public abstract void onLoaded();

        @ApiMethod
        public abstract void onReady();
        /**
         * Events carry the folder id, the favorite id and the index within that folder; onMoved
         * also gives the destination folder and index, and onRemoved whether the removed entry was
         * a folder.
         */
        @ApiMethod
        public abstract void onChanged(long folder, long fav, int position);
        @ApiMethod
        public abstract void onMoved(long folder, long fav, int position, long newFolder, int newPosition);
        @ApiMethod
        public abstract void onRemoved(long folder, long fav, int position, boolean wasFolder);
        @ApiMethod
        public abstract void onAdded(long folder, long fav, int position);
    }
}
