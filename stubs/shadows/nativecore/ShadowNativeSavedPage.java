// Stand-in for the native favorites store's saved pages (NativeSavedPage).
package nativecore;

import com.opera.android.favorites.NativeSavedPage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A saved page's file. */
@Implements(value = NativeSavedPage.class, isInAndroidSdk = false)
public class ShadowNativeSavedPage {
    @Implementation
    protected static String nativeGetFile(long handle) {
        return FavoritesStore.INSTANCE.get(handle).file;
    }
}
