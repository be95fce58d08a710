// Stand-in for the native favorites store's folders (NativeFolder).
package nativecore;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A folder's children, in order, and adding favorites into it (moving them from where they were). */
@Implements(value = NativeFolder.class, isInAndroidSdk = false)
public class ShadowNativeFolder {
    @Implementation
    protected static int nativeSize(long handle) {
        return FavoritesStore.INSTANCE.get(handle).children.size();
    }

    @Implementation
    protected static long nativeGetLastModified(long handle) {
        // Gives a fixed 0 for every folder, because this stub keeps no modification time.
        return 0;
    }

    @Implementation
    protected static int nativeIndexOf(long handle, long otherHandle) {
        return FavoritesStore.INSTANCE.get(handle).children.indexOf(otherHandle);
    }

    @Implementation
    protected static NativeFavorite nativeGetChild(long handle, int position) {
        return ShadowNativeFavorites.wrap(FavoritesStore.INSTANCE.get(handle).children.get(position));
    }

    @Implementation
    protected static void nativeAdd(long handle, long favoriteHandle) {
        FavoritesStore.INSTANCE.move(favoriteHandle, handle, -1);
    }

    @Implementation
    protected static void nativeAddAt(long handle, int position, long favoriteHandle) {
        FavoritesStore.INSTANCE.move(favoriteHandle, handle, position);
    }

    @Implementation
    protected static void nativeAddAll(long handle, long folderHandle) {
        for (long child : new java.util.ArrayList<>(FavoritesStore.INSTANCE.get(folderHandle).children)) {
            FavoritesStore.INSTANCE.move(child, handle, -1);
        }
    }

    @Implementation
    protected static boolean nativeCanTakeMoreChildren(long handle) {
        return handle != FavoritesStore.SAVED_PAGES;
    }
}
