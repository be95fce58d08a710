package unnamed;

/**
 * Kinds of bookmark folder wrapped by BookmarkFolderNode.
 */
final class FolderKind {
    static final int NORMAL = 0;
    static final int USER_ROOT = 1;
    static final int BOOKMARK_BAR = 2;
    static final int TRASH = 3;

    private FolderKind() {
    }
}
