// Stand-in for the native favorites store's items (NativeFavorite, NativeSavedPage).
package nativecore;

import com.opera.android.favorites.NativeFavorite;
import com.opera.android.utilities.GURL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** An item's id, parent, title, URL and what may be done to it; the special folders stay put. */
@Implements(value = NativeFavorite.class, isInAndroidSdk = false)
public class ShadowNativeFavorite {
    private static FavoritesStore.Node node(long handle) {
        return FavoritesStore.INSTANCE.get(handle);
    }

    @Implementation
    protected static long nativeGetId(long handle) {
        return handle;
    }

    @Implementation
    protected static long nativeGetParent(long handle) {
        return node(handle).parent;
    }

    @Implementation
    protected static String nativeGetTitle(long handle) {
        return node(handle).title;
    }

    @Implementation
    protected static void nativeSetTitle(long handle, String title) {
        node(handle).title = title;
        FavoritesStore.INSTANCE.changed(handle, 1);
    }

    @Implementation
    protected static String nativeGetUrl(long handle) {
        return node(handle).url;
    }

    @Implementation
    protected static void nativeSetUrl(long handle, GURL url) {
        node(handle).url = url.toString();
        FavoritesStore.INSTANCE.changed(handle, 2);
    }

    @Implementation
    protected static String nativeGetThumbnailPath(long handle) {
        return null;
    }

    @Implementation
    protected static boolean nativeCanTransformToFolder(long handle) {
        return !node(handle).folder;
    }

    @Implementation
    protected static boolean nativeCanChangeParent(long handle) {
        return handle > FavoritesStore.FEEDS;
    }

    @Implementation
    protected static boolean nativeCanChangeTitle(long handle) {
        return handle > FavoritesStore.FEEDS;
    }

    @Implementation
    protected static boolean nativeIsPartnerContent(long handle) {
        return false;
    }

    @Implementation
    protected static void nativeActivated(long handle) {
    }
}
