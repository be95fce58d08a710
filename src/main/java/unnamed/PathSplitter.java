/*
 * Splits a path at a given offset into the part before it and the URI-decoded segments after it.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

final class PathSplitter {

    private final String path;

    private final int offset;

    PathSplitter(final String path, final int offset) {
        this.path = path;
        this.offset = offset;
    }

    public final String getBasePath() {
        return path.substring(0, offset);
    }

    public final List getSegments() {
        final List segments = new ArrayList();
        // Skips the character at offset, so offset must be below the path length; e.g.
        // "/api/a%20b//c" at 4 gives base "/api" and segments "a b" and "c".
        final StringTokenizer segmentTokenizer = new StringTokenizer(path.substring(offset + 1), "/");
        while (segmentTokenizer.hasMoreTokens()) {
            final String segment = segmentTokenizer.nextToken();
            if (!TextUtils.isEmpty(segment)) {
                segments.add(Uri.decode(segment));
            }
        }
        return segments;
    }
}
