/*
 * Immutable pair of a URL and extra info; the one-argument constructor leaves info null.
 */
package unnamed;

public class StringPair2 {
    public final String url;
    public final String info;

    public StringPair2(String url) {
        this(url, null);
    }

    public StringPair2(String url, String info) {
        this.url = url;
        this.info = info;
    }
}
