/*
 * Pairs a name with a bookmark folder; posted on the event bus when a folder is picked.
 */
package unnamed;

public class ItemEntry {
    public final String name;
    public final BookmarkFolder item;

    public ItemEntry(String n, BookmarkFolder i) {
        this.name = n;
        this.item = i;
    }
}
