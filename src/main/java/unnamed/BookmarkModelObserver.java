/*
 * Watches the bookmark model on behalf of an edit fragment and clears the fragment's parentFolder
 * or bookmark field when that object is removed or the model resets. A cleared bookmark makes
 * isNewBookmark true, so a later save adds instead of updating. A cleared parentFolder is
 * re-resolved from parentNodeHolder at save time.
 */
package unnamed;

import java.util.Collection;

final class BookmarkModelObserver extends SimpleHistoryListener
{

    final BookmarkEditFragment editFragment;

    private BookmarkModelObserver(BookmarkEditFragment bookmarkeditfragment)
    {
        super();
        editFragment = bookmarkeditfragment;
    }

    BookmarkModelObserver(BookmarkEditFragment bookmarkeditfragment, byte byte0)
    {
        this(bookmarkeditfragment);
    }

    @Override
    public final void onReset()
    {
        // A reset drops whichever of the two references is set, without checking what the model
        // now holds.
        if (editFragment.parentFolder != null)
        {
            refreshParent();
        }
        if (editFragment.bookmark != null)
        {
            refreshSave();
        }
    }

    @Override
    public final void onItemsRemoved(Collection collection, BookmarkFolder folder)
    {
        // A bulk removal clears each reference only if the removed collection contains it.
        if (editFragment.parentFolder != null && collection.contains(editFragment.parentFolder))
        {
            refreshParent();
        }
        if (editFragment.bookmark != null && collection.contains(editFragment.bookmark))
        {
            refreshSave();
        }
    }

    @Override
    public final void onItemRemoved(BookmarkNode entry, BookmarkFolder folder)
    {
        if (editFragment.parentFolder != null && entry.equals(editFragment.parentFolder))
        {
            refreshParent();
        }
        if (editFragment.bookmark != null && entry.equals(editFragment.bookmark))
        {
            refreshSave();
        }
    }


    private void refreshSave()
    {
        // With bookmark null, SaveClickListener calls addBookmark and passes null to
        // buildBookmark.
        editFragment.bookmark = null;
    }

    private void refreshParent()
    {
        editFragment.parentFolder = null;
    }
}
