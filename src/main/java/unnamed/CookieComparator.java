/*
 * Orders cookies by name, then by domain ignoring case, then by path. A set that uses it treats
 * cookies that agree on all three as the same entry.
 */
package unnamed;

import java.util.Comparator;

import org.apache.http.cookie.Cookie;

final class CookieComparator implements Comparator {
    private CookieComparator() {
    }

    /**
     * The byte argument is ignored and only leads to the private constructor.
     */
    CookieComparator(byte b) {
        this();
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Cookie cookie = (Cookie) first;
        Cookie cookie2 = (Cookie) second;
        int compareTo = cookie.getName().compareTo(cookie2.getName());
        if (compareTo == 0) {
            String domain = cookie.getDomain();
            // A null domain compares as empty, and a domain without a dot (char 46) gets ".local"
            // appended, so "Host" and "host.local" compare equal.
            if (domain == null) {
                domain = "";
            } else if (domain.indexOf(46) == -1) {
                domain = domain + ".local";
            }
            String domain2 = cookie2.getDomain();
            if (domain2 == null) {
                domain2 = "";
            } else if (domain2.indexOf(46) == -1) {
                domain2 = domain2 + ".local";
            }
            compareTo = domain.compareToIgnoreCase(domain2);
        }
        if (compareTo != 0) {
            return compareTo;
        }
        String path = cookie.getPath();
        // A missing path counts as "/", so null and "/" make the same key.
        if (path == null) {
            path = "/";
        }
        String path2 = cookie2.getPath();
        if (path2 == null) {
            path2 = "/";
        }
        return path.compareTo(path2);
    }
}
