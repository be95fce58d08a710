/*
 * Finds the HTTP proxy the device would use and returns it as an HttpHost, or null when there is
 * none. getProxyHost probes with a fixed plain-HTTP URI. selectProxy asks the platform
 * ProxySelector, or the legacy proxy settings on a metered network below API 11. resolveHttpHost
 * keeps only HTTP proxies with socket addresses and turns failures into null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpHost;

public class ProxyUtils {
    private static final boolean isAndroid44Early;

    static {
        // Set only on API 19 or higher when the release string contains "4.4." followed by a
        // character up to '3': "4.4.2" sets it and "4.4.4" does not.
        boolean early = false;
        if (Build.VERSION.SDK_INT >= 19) {
            String release = Build.VERSION.RELEASE;
            int indexOf = release.indexOf("4.4.");
            if (indexOf >= 0 && indexOf + 4 < release.length() && release.charAt(indexOf + 4) <= '3') {
                early = true;
            }
        }
        isAndroid44Early = early;
    }

    private ProxyUtils() {
    }

    /**
     * Uses the platform ProxySelector unless the network is mobile and the API level is
     * below 11. Gives NO_PROXY when the selector rejects the URI.
     */
    private static Proxy selectProxy(Context context, URI uri) {
        Proxy proxy = Proxy.NO_PROXY;
        ServiceLocator.getNetworkMonitor();
        // isMetered is true for the mobile network types, where the legacy (APN) proxy applies.
        NetworkState network = NetworkMonitor.getCurrentNetwork();
        if (!network.isMetered() || Build.VERSION.SDK_INT >= 11) {
            try {
                // Only the first proxy in the selector's list is used, and the call is serialized
                // on the class lock.
                synchronized (ProxyUtils.class) {
                    return (Proxy) ProxySelector.getDefault().select(uri).get(0);
                }
            } catch (IllegalArgumentException e) {
                return proxy;
            }
        }
        // Before API 11 the proxy is read from the legacy system settings.
        String host = android.net.Proxy.getHost(context);
        int port = android.net.Proxy.getPort(context);
        // A port of -1 from the legacy settings means none was set, so 80 is used.
        if (port == -1) {
            port = 80;
        }
        return !TextUtils.isEmpty(host) ? new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port)) : proxy;
    }

    public static HttpHost getProxyHost(Context context) {
        HttpHost httpHost = null;
        try {
            httpHost = resolveHttpHost(context, new URI("http://www.proxy-probe.example"));
        } catch (URISyntaxException e) {
        }
        return httpHost;
    }

    private static HttpHost resolveHttpHost(Context context, URI uri) {
        int port;
        String host;
        try {
            Proxy selectProxy = selectProxy(context, uri);
            // Direct and SOCKS proxies, and addresses that are not socket addresses, all yield no
            // host.
            if (selectProxy == null || selectProxy.type() != Proxy.Type.HTTP || !(selectProxy.address() instanceof InetSocketAddress)) {
                port = -1;
                host = null;
            } else {
                InetSocketAddress inetSocketAddress = (InetSocketAddress) selectProxy.address();
                // An unresolved address keeps its name and is not looked up; a resolved one is
                // given as its IP literal.
                host = inetSocketAddress.isUnresolved() ? inetSocketAddress.getHostName() : inetSocketAddress.getAddress().getHostAddress();
                port = inetSocketAddress.getPort();
            }
        } catch (Exception e) {
            // Any failure, including one from the selector, gives null instead of propagating.
            port = -1;
            host = null;
        }
        if (!TextUtils.isEmpty(host)) {
            // Ports -1 and 0 both become 80, so a host with port 0 gives that host on port 80.
            return new HttpHost(host, (port == -1 || port == 0) ? 80 : port);
        }
        return null;
    }
}
