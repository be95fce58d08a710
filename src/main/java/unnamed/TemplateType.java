package unnamed;

/**
 * Where a search engine's URL template puts the query: in the query string, in the path, or
 * elsewhere; int constants starting at 1.
 */
public final class TemplateType {
    public static final int QUERY = 1;
    public static final int PATH = 2;
    public static final int OTHER = 3;
    private static final int[] VALUES = {QUERY, PATH, OTHER};

    private TemplateType() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
