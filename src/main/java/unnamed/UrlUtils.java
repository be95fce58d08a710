/*
 * String helpers for URLs: scheme prefix tests, prefix stripping, a heuristic for whether text is
 * a URL, loose URL comparison, password masking, private IPv4 detection, data URI decoding and
 * hand-written query parsing. Most methods are pure functions on their arguments. The only shared
 * state is the rewriter read by applyRewrite. Host comparison and resolution hand off to native
 * and app-core code.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.opera.android.utilities.NativeUrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class UrlUtils {

    /**
     * Null unless assigned. When set, applyRewrite returns the rewriter's URL in place of its
     * argument.
     */
    private static UrlRewriter urlRewriter = null;

    private static final String[] wwwPrefixes = {
            "https://www.",
            "http://www.",
            "ftp://ftp.",
            "ftp://www.",
            "https://",
            "http://",
            "ftp://",
    };

    public static final String[] topLevelDomains = {
            "net", "org", "cn", "com",
    };

    public static final String[] commonTopLevelDomains = {
            "net", "org", "com"
    };

    private static final String[] webSchemes = new String[]{
            "https", "http", "ftp"
    };

    public static String applyRewrite(String url) {
        return urlRewriter != null ? urlRewriter.getUrl() : url;
    }

    public static String stripWebPrefix(String url) {
        return stripPrefix(url, wwwPrefixes);
    }

    /**
     * Removes at most one prefix: the first in array order that matches. The url must be non-null.
     */
    private static String stripPrefix(String url, String[] prefixes) {
        for (String prefix : prefixes) {
            if (url.startsWith(prefix)) {
                return url.substring(prefix.length());
            }
        }
        return url;
    }

    /**
     * A heuristic for typed text. file: and javascript: URLs are accepted before any other check.
     */
    public static boolean looksLikeUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        } else if (url.startsWith("file://") || url.startsWith("javascript:")) {
            return true;
        } else if (url.charAt(0) == '.' || url.charAt(url.length() - 1) == '.') {
            // A leading or trailing dot is not accepted as a URL
            return false;
        }

        // If the text contains any spaces, it's not an URL
        int dotCount = 0;
        // Dots and colons are counted in a single pass that also rejects spaces.
        int colonCount = 0;
        for (int i = 0, len = url.length(); i < len; ++i) {
            char c = url.charAt(i);
            if (c == ' ') {
                return false;
            } else if (c == '.') {
                ++dotCount;
            } else if (c == ':') {
                ++colonCount;
            }
        }

        // Text with no dot and no colon, such as "localhost", is not treated as a URL.
        if (dotCount == 0 && colonCount == 0) {
            // no dots, no colons
            return false;
        } else if (dotCount == 1 && colonCount == 0) {
            // exactly one dot
            // If this text is parseable as a number, it's not a URL
            try {
                // With one dot and no colon, numeric text such as "3.14" is rejected while
                // "example.com" passes.
                Double.parseDouble(url);
                return false;
            } catch (NumberFormatException e) {
                // Isn't parseable, it's probably an URL
            }
        }
        // Only reached with at least one dot or colon, so this is true here. For example, "a:b"
        // and "1.2.3" both pass.
        return dotCount > 0 || colonCount > 0;
    }

    /** The start page, an internal UI page. */
    public static final String START_PAGE_URL = "operaui://startpage";

    /**
     * These prefix tests return false for null and are case-sensitive, except isOperaOrAboutUri,
     * which lowercases first.
     */
    public static boolean isDataUri(String uri) {
        return uri != null && uri.startsWith("data:");
    }

    public static boolean isOperaUiUrl(String url) {
        return url != null && url.startsWith("operaui://");
    }

    public static boolean isFeedUri(String uri) {
        return uri != null && uri.startsWith("feed://");
    }

    public static boolean isDiscoverUri(String uri) {
        return uri != null && uri.startsWith("operaui://discover");
    }

    public static boolean isOperaOrAboutUri(String uri) {
        uri = uri != null ? uri.toLowerCase() : null;
        return uri != null
                && (uri.startsWith("opera://") || uri.startsWith("about://"));
    }

    public static boolean isOperaUiUri(Uri uri) {
        // Compares the parsed scheme exactly. A URI with no scheme gives false.
        return uri != null && uri.getScheme() != null && uri.getScheme().equals("operaui");
    }

    public static boolean isOperaUiNotTest(String url) {
        return isOperaUiUrl(url) && !isOperaUiTest(url);
    }

    public static boolean isOperaUiTest(String url) {
        return url != null && url.startsWith("operaui://test");
    }


    public static boolean isSameUrl(String url1, String url2) {
        String[] prefixes = {"http://www.", "http://", "www."};

        String normalizedUrl1 = stripPrefix(url1, prefixes);
        String normalizedUrl2 = stripPrefix(url2, prefixes);

        if (normalizedUrl1.indexOf('/') < 0) {
            normalizedUrl1 += '/';
        }

        if (normalizedUrl2.indexOf('/') < 0) {
            normalizedUrl2 += '/';
        }

        try {
            // Decoding goes through a temporary so that both strings are decoded or neither is. If
            // either decode throws, the raw forms are compared.
            String decodedUrl1 = URLDecoder.decode(normalizedUrl1, "UTF-8");
            normalizedUrl2 = URLDecoder.decode(normalizedUrl2, "UTF-8");
            normalizedUrl1 = decodedUrl1;
        } catch (IllegalArgumentException e) {
        } catch (UnsupportedEncodingException e) {
        }

        return normalizedUrl1.equals(normalizedUrl2);
    }

    /**
     * Masks the password of a URL with a number of asterisks (*****) don't use this for anything
     * but display usage. It doesn't use regex or reversing of URL strings.
     *
     * @param url the url to mask credentials in
     * @return the masked url or the full url if there is no password
     */
    public static String maskUserInfo(String url) {

        if (!TextUtils.isEmpty(url)) {
            int schemeIndex = url.indexOf("://");
            int startIndex = schemeIndex >= 0 ? schemeIndex + 3 : 0;

            int pathIndex = url.indexOf('/', startIndex);
            int fragIndex = url.indexOf('#', startIndex);
            int queryIndex = url.indexOf('?', startIndex);
            int stopIndex = url.length();
            // The authority ends at the first '/', '#' or '?' after the scheme, so an '@' in the
            // path or query is never treated as credentials.
            stopIndex = pathIndex < 0 ? stopIndex : Math.min(pathIndex, stopIndex);
            stopIndex = fragIndex < 0 ? stopIndex : Math.min(fragIndex, stopIndex);
            stopIndex = queryIndex < 0 ? stopIndex : Math.min(queryIndex, stopIndex);

            int credsStartIndex = startIndex;

            int credsEndIndex = url.indexOf('@', credsStartIndex);
            if (credsEndIndex > credsStartIndex && credsEndIndex < stopIndex) {
                int passwordIndex = url.indexOf(':', credsStartIndex);
                if (passwordIndex >= 0 && passwordIndex + 1 < credsEndIndex) {
                    url = url.substring(0, passwordIndex + 1) + "*****"
                            + url.substring(credsEndIndex, url.length());
                }
            }
        }
        return url;
    }

    /**
     * Checks if a host is a private IPv4 address
     *
     * @param host is the host to check
     * @return boolean
     */
    public static boolean isPrivateIpv4(String host) {
        if (!TextUtils.isEmpty(host)) {
            String[] hostSplit = host.split("\\.");
            // Exactly four dot-separated parts are required. Any part that does not parse as an
            // int gives false through the catch.
            if (hostSplit.length == 4) {
                try {
                    int[] ip = {
                            Integer.parseInt(hostSplit[0]),
                            Integer.parseInt(hostSplit[1]),
                            Integer.parseInt(hostSplit[2]),
                            Integer.parseInt(hostSplit[3])
                    };

                    if (!isInRange(ip[2], 0, 255) || !isInRange(ip[3], 0, 255)) {
                        return false;
                    }

                    if (ip[0] == 10 && isInRange(ip[1], 0, 255)) {
                        return true;
                    } else if (ip[0] == 172 && isInRange(ip[1], 16, 31)) {
                        return true;
                    } else if (ip[0] == 192 && ip[1] == 168) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return false;
    }

    private static boolean isInRange(int part, int start, int end) {
        return part >= start && part <= end;
    }

    public static byte[] decodeDataUri(String url) {
        if (isDataUri(url)) {
            // The first comma after "data:" separates the metadata from the payload. With no
            // comma, the method returns null.
            int base64Marker = url.indexOf(',', "data:".length());
            // The length guard keeps the substring start non-negative before the ";base64" suffix
            // is checked just ahead of the comma.
            if (base64Marker >= ";base64".length()
                    && url.substring(base64Marker - ";base64".length(), base64Marker)
                       .equals(";base64")) {
                return Base64.decode(url.substring(base64Marker + 1), Base64.DEFAULT);
            } else if (base64Marker >= 0) {
                try {
                    // A payload without base64 is percent-decoded and returned as UTF-8 bytes. For
                    // example, "data:,a%20b" gives the bytes of "a b".
                    return URLDecoder.decode(url.substring(base64Marker + 1), "UTF-8")
                            .getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
        }

        return null;
    }

    public static boolean isJavascriptUrl(String url) {
        return url != null && url.startsWith("javascript:");
    }

    public static String getQueryParameter(Uri uri, String key) {
        String value = null;
        // From Ice Cream Sandwich on, the platform parser is used. Otherwise the key is encoded to
        // match the raw query text, and getQueryValue decodes the match. A null query yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            value = uri.getQueryParameter(key);
        } else {
            // Encode the key and look it up in the still encoded query, decoding the value
            String query = uri.getEncodedQuery();
            if (query != null) {
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return value;
                }
                value = getQueryValue(query, key, true);
            }
        }
        return value;
    }

    /**
     * Find parameter keys that have matching values
     *
     * @param query a query string
     * @param value a value
     * @return a set of keys that have matching value
     */
    public static Set<String> getKeysWithValue(String query, String value) {
        Set<String> list = new HashSet<String>();
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(value)) {
            // Search for '&' and '=' to get key and value
            int start = 0;
            int length = query.length();
            while (true) {
                int amp = query.indexOf('&', start);
                // Each '&'-separated segment runs from start to end. The last segment ends at the
                // string's length.
                int end = amp == -1 ? length : amp;
                int keyValueEqualMarker = query.indexOf('=', start);
                // An '=' found past this segment belongs to a later one, so it is clamped to end.
                // The whole segment then counts as a key with no value.
                keyValueEqualMarker = keyValueEqualMarker > end ? end : keyValueEqualMarker;
                keyValueEqualMarker = keyValueEqualMarker == -1 ? end : keyValueEqualMarker;
                // Only non-empty values are compared, and raw. For example, "a=1&b=2&c=1" with
                // value "1" gives {a, c}.
                if (keyValueEqualMarker + 1 < end) {
                    String v = query.substring(keyValueEqualMarker + 1, end);
                    if (value.equals(v)) {
                        list.add(query.substring(start, keyValueEqualMarker));
                    }
                }
                if (amp == -1) {
                    return list;
                }
                start = amp + 1;
            }
        }
        return list;
    }

    public static String getQueryValue(String query, String key, boolean decodeResult) {
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(key)) {
            // Search for '&' and '=' to get key and value
            int start = 0;
            int length = query.length();
            while (true) {
                int amp = query.indexOf('&', start);
                int end = amp == -1 ? length : amp;
                int keyValueEqualMarker = query.indexOf('=', start);
                keyValueEqualMarker = keyValueEqualMarker > end ? end : keyValueEqualMarker;
                keyValueEqualMarker = keyValueEqualMarker == -1 ? end : keyValueEqualMarker;

                // The key must fill the whole text before '=', so key "a" does not match "ab=1".
                // The first matching segment wins.
                if (keyValueEqualMarker - start == key.length()
                        && query.regionMatches(start, key, 0, key.length())) {
                    // A bare key returns an empty string, while an absent key returns null. For
                    // example, in "flag&b=x%20y", "flag" gives "" and "b" gives "x y" when
                    // decoded.
                    if (keyValueEqualMarker == end) {
                        return "";
                    } else {
                        String value = query.substring(keyValueEqualMarker + 1, end);
                        if (decodeResult) {
                            try {
                                value = URLDecoder.decode(value, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                value = null;
                            }
                        }
                        return value;
                    }
                }
                if (amp == -1) {
                    return null;
                }
                start = amp + 1;
            }
        }
        return null;
    }

    public static URL toUrl(String urlStr) {
        URL url = parseUrl(urlStr);
        if (url == null) {
            url = parseUrl("http://" + urlStr);
        }
        return url;
    }

    private static URL parseUrl(String url) {
        URL result = null;
        try {
            result = new URL(url);
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isFpsUrl(final String url) {
        if (url == null) {
            return false;
        }
        // The whole lowercased string must match: the scheme, a colon, any number of slashes,
        // "fps", and an optional trailing slash.
        return url.toLowerCase().matches("opera:/*fps/?");
    }

    public static boolean isRoutingUrl(final String url) {
        if (url == null) {
            return false;
        }
        // Same pattern with "routing", lowercased under Locale.US.
        return url.toLowerCase(Locale.US).matches("opera:/*routing/?");
    }

    /**
     * Returns the protocol scheme part of a URL.
     *
     * @param s URL string
     */
    public static String getScheme(String s) {
        if (!TextUtils.isEmpty(s)) {
            int schemeMark = s.indexOf(':');
            // A colon at index 0 gives null. Otherwise the method returns everything before the
            // first colon, as in "mailto:x" → "mailto". "host:8080" also yields "host".
            if (schemeMark > 0) {
                return s.substring(0, schemeMark);
            }
        }
        return null;
    }

    /**
     * Strips protocol scheme part from url.
     *
     * @param s URL string
     * @return URL string without protocol
     */
    public static String stripProtocol(String s) {
        String url = stripPrefix(s, webSchemes);
        if (url.startsWith("://")) {
            url = url.substring("://".length());
        } else {
            url = s;
        }
        return url;
    }

    public static String resolveString(final String uri) {
        return AppCore.instance.core.resolveUrl(uri);
    }

    public static String[] getPathSegments(String url) {
        url = stripPrefix(url, wwwPrefixes);
        int queryStart = url.indexOf('?');
        String path = queryStart < 0 ? url : url.substring(0, queryStart);
        return TextUtils.isEmpty(path) ? new String[0] : path.split("/");
    }

    public static boolean startsWithWebScheme(String url) {
        url = url.toLowerCase();
        for (String scheme : webSchemes) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSameDomainOrHost(String url1, String url2) {
        return NativeUrlUtils.nativeSameDomainOrHost(url1, url2);
    }

}
