package unnamed;

/**
 * Identifies a bookmarked URL, whatever its title and place: two keys are equal when their URLs
 * are.
 */
final class NodeKey {
    private final String url;

    private NodeKey(BookmarkItem item) {
        url = item.getUrlData().query;
    }

    NodeKey(BookmarkItem item, byte marker) {
        this(item);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NodeKey && url.equals(((NodeKey) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
