package unnamed;

/**
 * Values of ListItem.getType, which choose a row's layout, icon and sort order.
 */
final class EntryKind {
    static final int ITEM = 0;
    static final int FOLDER = 1;
    static final int ADD_FOLDER = 2;
    static final int HEADER = 3;
    /** The file browser's names for the same kinds: a directory is a folder, a file an item. */
    static final int DIRECTORY = FOLDER;
    static final int FILE = ITEM;

    private EntryKind() {
    }
}
