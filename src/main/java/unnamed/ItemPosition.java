/*
 * Immutable pair of a bookmark folder and its position.
 */
package unnamed;

public final class ItemPosition {
    public final BookmarkFolder item;
    public final int position;

    /**
     * The byte argument is ignored; it only gives callers a public route to the private
     * constructor.
     */
    public ItemPosition(BookmarkFolder item, int position, byte unused) {
        this(item, position);
    }

    private ItemPosition(BookmarkFolder item, int position) {
        this.item = item;
        this.position = position;
    }
}
