// Stand-in for the sync engine's URL colour table (URLColorTable natives), used by synced tabs' icons.
package nativecore;

import com.opera.android.sync.URLColorTable;

import java.net.URI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers, for a URL, the icon's background colour taken from the host's hash and the letter's
 * colour (white), so different sites tell apart.
 */
@Implements(value = URLColorTable.class, isInAndroidSdk = false)
public class ShadowURLColorTable {
    @Implementation
    protected static long nativeCreate(byte[] data, int size) {
        return NativeHandles.next();
    }

    @Implementation
    protected static void nativeDestroy(long ptr) {
    }

    @Implementation
    protected static int[] nativeLookupColorForUrl(long ptr, String url) {
        String host = url;
        try {
            String h = new URI(url).getHost();
            if (h != null) {
                host = h;
            }
        } catch (Exception e) {
            // not a URI: the whole text picks the colour
        }
        int hash = host == null ? 0 : host.hashCode();
        return new int[] {0xff000000 | (hash & 0x7f7f7f), 0xffffffff};
    }
}
