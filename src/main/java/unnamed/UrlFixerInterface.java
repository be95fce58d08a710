package unnamed;

/**
 * Fixes up a URL that the user typed (UrlFixer adds a missing scheme); the app's component
 * factory supplies it.
 */
public interface UrlFixerInterface {
    String addHttpScheme(String url);
}
