package unnamed;

/**
 * Receives the folder picked in the chooser and makes it the edit fragment's parent, which also
 * rebuilds parentNodeHolder and the folder label.
 */
final class FolderPickCallback extends FolderSelectionFilter
{

    final FolderPickClickListener outer;

    FolderPickCallback(FolderPickClickListener foldpicklistener, Bookmark bookmark)
    {
        super(bookmark);
        outer = foldpicklistener;
    }



    @Override
    public final void onItemPicked(Object obj)
    {
        // The picked object must be a FolderEntry whose node is a BookmarkFolder, or a cast here
        // throws.
        FolderEntry result = (FolderEntry)obj;
        outer.editFragment.setParentFolder((BookmarkFolder)result.node);
    }
}
