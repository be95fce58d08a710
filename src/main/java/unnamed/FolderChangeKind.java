package unnamed;

/**
 * What changed, as passed to ItemObserver.onItemChanged: the item itself (its state, icon, title
 * or URL), or the children of a folder (an item added, removed, moved, changed or updated; a synced
 * folder added or removed).
 */
public final class FolderChangeKind {
    public static final int STATE_CHANGED = 1;
    public static final int ICON_CHANGED = 2;
    public static final int TITLE_CHANGED = 3;
    public static final int URL_CHANGED = 4;
    public static final int ITEM_ADDED = 5;
    public static final int ITEM_REMOVED = 6;
    public static final int ITEM_MOVED = 7;
    public static final int ITEM_CHANGED = 8;
    public static final int ITEM_UPDATED = 9;
    public static final int ADDED = 10;
    public static final int REMOVED = 11;

    private FolderChangeKind() {
    }
}
