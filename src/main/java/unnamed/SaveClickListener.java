/*
 * Handles the save click and ignores it while the input is invalid. Otherwise it restores a
 * cleared parent from parentNodeHolder and builds a bookmark from the title text and the current
 * bookmark. It then adds or updates that bookmark in the model and calls updateVisibility.
 */
package unnamed;

import android.view.View;

final class SaveClickListener
    implements android.view.View.OnClickListener
{

    final BookmarkEditFragment editFragment;

    SaveClickListener(BookmarkEditFragment bookmarkeditfragment)
    {
        editFragment = bookmarkeditfragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (editFragment.isInputValid())
        {
            if (editFragment.parentFolder == null)
            {
                // parentFolder is null here only after the observer cleared it following a removal
                // or reset; the holder resolves the last chosen folder against the model.
                editFragment.parentFolder = editFragment.parentNodeHolder.resolve(editFragment.bookmarkModel);
            }
            Bookmark bookmark = editFragment.buildBookmark(editFragment.titleEdit.getText().toString(), editFragment.bookmark);
            // isNewBookmark is also true when the observer has dropped a bookmark being edited, so
            // that bookmark is then added instead of updated.
            if (editFragment.isNewBookmark())
            {
                editFragment.bookmarkModel.addBookmark(bookmark, editFragment.parentFolder);
            } else
            {
                editFragment.bookmarkModel.updateBookmark(bookmark, editFragment.parentFolder);
            }
            editFragment.updateVisibility();
        }
    }
}
