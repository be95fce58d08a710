// Stand-in for the native URL checks behind NativeUrlUtils.
package nativecore;

import com.google.common.net.InternetDomainName;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.opera.android.utilities.NativeUrlUtils;

/**
 * Two URLs are of the same domain or host when their hosts are equal, or when both are under the
 * same registrable domain (the public suffix list's name plus one label).
 */
@Implements(value = NativeUrlUtils.class, isInAndroidSdk = false)
public class ShadowNativeUrlUtils {
    @Implementation
    protected static boolean nativeSameDomainOrHost(String url1, String url2) {
        String host1 = host(url1);
        String host2 = host(url2);
        if (host1 == null || host2 == null) {
            return false;
        }
        if (host1.equals(host2)) {
            return true;
        }
        String domain1 = domain(host1);
        return domain1 != null && domain1.equals(domain(host2));
    }

    private static String host(String url) {
        try {
            String host = new URI(ShadowGURL.normalize(url)).getHost();
            return host == null ? null : host.toLowerCase(Locale.US);
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** The registrable domain, or null for an address or a host with none. */
    private static String domain(String host) {
        if (!InternetDomainName.isValid(host)) {
            return null;
        }
        InternetDomainName name = InternetDomainName.from(host);
        return name.isUnderPublicSuffix() ? name.topPrivateDomain().toString() : null;
    }
}
