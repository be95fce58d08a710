package unnamed;

/**
 * Keeps what is needed to find a chosen parent folder again, even after it was removed from the
 * model.
 */
final class FolderReference {
    private final FolderState state;

    private FolderReference(FolderState state) {
        this.state = state;
    }

    /** Resolves to the root folder. */
    static FolderReference createDefault() {
        return new FolderReference(null);
    }

    static FolderReference of(BookmarkFolder folder) {
        return new FolderReference(folder != null ? FolderState.capture(folder) : null);
    }

    BookmarkFolder resolve(HistoryModel model) {
        return state != null ? state.restore(model) : model.getRootFolder();
    }
}
