/*
 * An item paired with its index in a list; ListDiff records removals with it, and the index is
 * mutable.
 */
package unnamed;

public final class IndexedItem {
    public final Object item;
    public int index;

    IndexedItem(Object item, int index) {
        super();
        this.item = item;
        this.index = index;
    }
}
