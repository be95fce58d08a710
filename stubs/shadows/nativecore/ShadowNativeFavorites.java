// Stand-in for the native favorites store (NativeFavorites, NativeFolder, NativeFavorite, NativeSavedPage).
package nativecore;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.favorites.NativeSavedPage;
import com.opera.android.utilities.GURL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** The store's natives, over FavoritesStore; the store handle is the devices root's id. */
@Implements(value = NativeFavorites.class, isInAndroidSdk = false)
public class ShadowNativeFavorites {
    @Resetter
    public static void reset() {
        FavoritesStore.INSTANCE = new FavoritesStore();
    }

    private static FavoritesStore store() {
        return FavoritesStore.INSTANCE;
    }

    /** The Java wrapper of a node, of the class its kind needs, made by its own factory. */
    static NativeFavorite wrap(long id) {
        FavoritesStore.Node node = store().get(id);
        if (node == null) {
            return null;
        }
        if (node.folder) {
            return NativeHandles.create(NativeFolder.class, id);
        }
        return node.file != null ? NativeHandles.create(NativeSavedPage.class, id)
                : NativeHandles.create(NativeFavorite.class, id);
    }

    @Implementation
    protected static NativeFavorites nativeGetInstance() {
        return NativeHandles.create(NativeFavorites.class, FavoritesStore.DEVICES_ROOT);
    }

    @Implementation
    protected static boolean nativeIsReady(long handle) {
        return store().ready;
    }

    @Implementation
    protected static boolean nativeIsLoaded(long handle) {
        return store().loaded;
    }

    @Implementation
    protected static boolean nativeIsLocal(long handle, long id) {
        for (FavoritesStore.Node node = store().get(id); node != null; node = store().get(node.parent)) {
            if (node.id == FavoritesStore.LOCAL_ROOT) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected static NativeFolder nativeGetLocalRoot(long handle) {
        return (NativeFolder) wrap(FavoritesStore.LOCAL_ROOT);
    }

    @Implementation
    protected static NativeFolder nativeGetDevicesRoot(long handle) {
        return (NativeFolder) wrap(FavoritesStore.DEVICES_ROOT);
    }

    @Implementation
    protected static long nativeGetDevicesRootId(long handle) {
        return FavoritesStore.DEVICES_ROOT;
    }

    @Implementation
    protected static NativeFolder nativeGetBookmarksFolder(long handle) {
        return (NativeFolder) wrap(FavoritesStore.BOOKMARKS);
    }

    @Implementation
    protected static boolean nativeIsBookmarksFolder(long handle, long id) {
        return id == FavoritesStore.BOOKMARKS;
    }

    @Implementation
    protected static NativeFolder nativeGetSavedPages(long handle) {
        return (NativeFolder) wrap(FavoritesStore.SAVED_PAGES);
    }

    @Implementation
    protected static boolean nativeIsSavedPages(long handle, long id) {
        return id == FavoritesStore.SAVED_PAGES;
    }

    @Implementation
    protected static boolean nativeIsFeeds(long handle, long id) {
        return id == FavoritesStore.FEEDS;
    }

    @Implementation
    protected static void nativeSetFeedsEnabled(long handle, boolean enabled) {
        store().setFeedsEnabled(enabled);
    }

    @Implementation
    protected static void nativeSetFeedsTitle(long handle, String title) {
        store().feedsTitle = title;
        if (store().get(FavoritesStore.FEEDS) != null) {
            store().get(FavoritesStore.FEEDS).title = title;
        }
    }

    @Implementation
    protected static void nativeSetBookmarksFolderTitle(long handle, String title) {
        store().get(FavoritesStore.BOOKMARKS).title = title;
    }

    @Implementation
    protected static void nativeSetSavedPagesTitle(long handle, String title) {
        store().get(FavoritesStore.SAVED_PAGES).title = title;
    }

    @Implementation
    protected static void nativeSetBaseDirectory(long handle, String directory) {
        store().baseDirectory = directory;
    }

    @Implementation
    protected static void nativeSetSavedPageDirectory(long handle, String directory) {
        store().savedPageDirectory = directory;
    }

    @Implementation
    protected static NativeFavorite nativeGetFavorite(long handle, long id) {
        return wrap(id);
    }

    @Implementation
    protected static NativeFavorite nativeCreateFavorite(long handle, long folder, int position, String title, GURL url) {
        // The core refuses an address that its URL parser finds invalid.
        if (url == null || !GURL.nativeIsValid(url.nativePointer)) {
            return null;
        }
        FavoritesStore.Node node = new FavoritesStore.Node(store().newId(), folder, title, url.toString(), false);
        store().add(node, position, true);
        return wrap(node.id);
    }

    @Implementation
    protected static NativeFolder nativeCreateFolder(long handle, int position, String title) {
        FavoritesStore.Node node = new FavoritesStore.Node(store().newId(), FavoritesStore.LOCAL_ROOT, title, null, true);
        store().add(node, position, true);
        return (NativeFolder) wrap(node.id);
    }

    @Implementation
    protected static NativeSavedPage nativeCreateSavedPage(long handle, String title, GURL url, String file) {
        FavoritesStore.Node node = new FavoritesStore.Node(store().newId(), FavoritesStore.SAVED_PAGES, title, url.toString(), false);
        node.file = file;
        // The core writes its copy of the page to the file: here the address and title, all that
        // the engine's stand-in keeps of a page.
        try {
            java.nio.file.Files.write(java.nio.file.Paths.get(file), (url + "\n" + title + "\n").getBytes("UTF-8"));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        store().add(node, -1, true);
        return (NativeSavedPage) wrap(node.id);
    }

    @Implementation
    protected static void nativeRemove(long handle, long id) {
        store().remove(id);
    }

    @Implementation
    protected static long nativeAddObserver(long handle, NativeFavorites.Observer observer) {
        return store().addObserver(observer);
    }

    @Implementation
    protected static void nativeRemoveObserver(long observerHandle) {
        store().observers.remove(observerHandle);
    }
}
