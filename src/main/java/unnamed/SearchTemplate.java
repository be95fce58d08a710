/*
 * Parsed search template: the URL, its match type, the query key for QUERY, and for PATH a regex
 * built from the path.
 */
package unnamed;

import java.net.URL;
import java.util.regex.Pattern;

final class SearchTemplate {
    public final URL url;
    public final int type;
    public final String key;
    final Pattern pattern;

    SearchTemplate(URL url, int type, String key) {
        this.url = url;
        this.type = type;
        this.key = key;
        Pattern compiled = null;
        if (type == TemplateType.PATH) {
            // Example: path /s/%s becomes ^\Q/s/\E([^/]*)\Q\E$, which matches one segment in place
            // of %s.
            compiled = Pattern
                    .compile("^" + Pattern.quote(url.getPath()).replace("%s", "\\E([^/]*)\\Q") + "$");
        }
        pattern = compiled;
    }
}
