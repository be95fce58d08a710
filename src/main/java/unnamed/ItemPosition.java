package unnamed;

public final class ItemPosition {
    public final TreeFolder item;
    public final int position;

    /**
     * The byte argument is ignored; it only selects this public constructor.
     */
    public ItemPosition(TreeFolder item, int position, byte unused) {
        this(item, position);
    }

    private ItemPosition(TreeFolder item, int position) {
        this.item = item;
        this.position = position;
    }
}
