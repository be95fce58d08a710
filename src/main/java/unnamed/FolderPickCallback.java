package unnamed;

final class FolderPickCallback extends PickCallback
{

    final FolderPickClickListener outer;

    FolderPickCallback(FolderPickClickListener foldpicklistener, BookmarkEntry bookmark)
    {
        super(bookmark);
        outer = foldpicklistener;
    }



    @Override
    public final void onPicked(Object obj)
    {
        // The picked entry must be a folder or the cast throws. setParentFolder refreshes the
        // label and the holder.
        PickResult result = (PickResult)obj;
        outer.editFragment.setParentFolder((BookmarkFolder)result.entry);
    }
}
