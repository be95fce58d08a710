package unnamed;

/**
 * Pairs a node whose add event is being held back with the folder it was added to.
 */
final class PendingMove {

	public final BookmarkFolderNode to;
    public final BookmarkNodeWrapper from;

    PendingMove(final BookmarkNodeWrapper nodeFrom, final BookmarkFolderNode nodeTo) {
        from = nodeFrom;
        to = nodeTo;
    }

}
