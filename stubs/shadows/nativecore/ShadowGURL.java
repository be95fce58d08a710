// Stand-in for the native URL parser behind GURL, which can't be had here.
package nativecore;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.opera.android.utilities.GURL;

/**
 * Parses and normalises URLs: a URL is valid when it has a scheme and, for hierarchical ones, a
 * host; its scheme and host are lower-cased and an empty path becomes "/".
 */
@Implements(GURL.class)
public class ShadowGURL {
    private static final Map<Long, String> SPECS = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativeInit(String url) {
        long handle = NativeHandles.next();
        SPECS.put(handle, normalize(url));
        return handle;
    }

    @Implementation
    protected static String nativeToString(long ptr) {
        String spec = SPECS.get(ptr);
        return spec == null ? "" : spec;
    }

    @Implementation
    protected static boolean nativeIsValid(long ptr) {
        return !nativeToString(ptr).isEmpty();
    }

    @Implementation
    protected static void nativeDestroy(long ptr) {
        SPECS.remove(ptr);
    }

    /** The normalised URL, or "" when it isn't a valid URL. */
    static String normalize(String url) {
        try {
            URI uri = new URI(url.trim());
            if (uri.getScheme() == null) {
                return "";
            }
            if (uri.isOpaque()) {
                return uri.getScheme().toLowerCase(Locale.US) + ":" + uri.getRawSchemeSpecificPart();
            }
            if (uri.getHost() == null) {
                return "";
            }
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            return new URI(uri.getScheme().toLowerCase(Locale.US), uri.getRawUserInfo(),
                    uri.getHost().toLowerCase(Locale.US), uri.getPort(), null, null, null).toString()
                    + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                    + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
        } catch (URISyntaxException e) {
            return "";
        }
    }
}
