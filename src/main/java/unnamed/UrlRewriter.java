package unnamed;

/**
 * Gives the URL that a typed URL is rewritten to, when a rewrite is installed.
 */
public interface UrlRewriter {
    String getUrl();
}
