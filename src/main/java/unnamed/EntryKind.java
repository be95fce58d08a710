package unnamed;

/**
 * Values of ListItem.getType, which choose a row's layout, icon and sort order.
 */
final class EntryKind {
    static final int ITEM = 0;
    static final int FOLDER = 1;
    static final int ADD_FOLDER = 2;
    static final int HEADER = 3;
    static final int DIRECTORY = 4;
    static final int FILE = 5;

    private EntryKind() {
    }
}
