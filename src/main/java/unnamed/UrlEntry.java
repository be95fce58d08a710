package unnamed;

/**
 * Immutable url, display url and title for one entry.
 */
public final class UrlEntry {
    /**
     * Shared instance returned by empty(); all three fields are empty strings.
     */
    private static final UrlEntry EMPTY = new UrlEntry("", "", "");

    public final String text;
    public final String displayUrl;
    public final String title;

    private UrlEntry(String url, String displayUrl, String title) {
        this.text = url;
        this.displayUrl = displayUrl;
        this.title = title;
    }

    /**
     * Creates a {@link UrlEntry} instance for a given <code>url</code> and <code>title</code>.
     * <p>
     * A leading <code>http://</code> is stripped from a url-like <code>url</code> to give
     * the <i>displayUrl</i>.
     * </p>
     *
     * @param url The url
     * @param title The title
     * @return The url entry
     */
    public static UrlEntry of(CharSequence url, CharSequence title) {
        final String urlString = url.toString();
        final String displayUrl;
        if (UrlUtils.looksLikeUrl(urlString) && urlString.startsWith("http://")) {
            displayUrl = urlString.substring(7);
        } else {
            displayUrl = urlString;
        }
        return new UrlEntry(urlString, displayUrl, title.toString());
    }

    public static UrlEntry empty() {
        return EMPTY;
    }

    public static boolean isNotUrl(CharSequence url) {
        final String text = url.toString().trim();
        return !UrlUtils.looksLikeUrl(text);
    }
}
