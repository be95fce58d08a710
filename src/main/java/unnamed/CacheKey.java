package unnamed;

/**
 * Identifies a saved login: the kind of authentication and the page and form it belongs to.
 * HTTP authentication sets only the type and the origin (the host).
 */
public final class CacheKey {
    public AuthType type;
    public String origin;
    public String action;
    public String scheme;
    public String path;
    public String submitField;
    public String userField;
    public String passwordField;
}
