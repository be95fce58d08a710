/*
 * Opens the folder chooser when the folder label is clicked. It first clears focus and hides the
 * keyboard. The chooser starts at the current parent folder, or at the model root if the observer
 * has cleared it, and FolderPickCallback receives the result together with the bookmark being
 * edited.
 */
package unnamed;

import android.view.View;
import android.view.Window;

final class FolderPickClickListener
    implements android.view.View.OnClickListener
{

    final BookmarkEditFragment editFragment;

    FolderPickClickListener(BookmarkEditFragment bookmarkeditfragment)
    {
        editFragment = bookmarkeditfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Window window = editFragment.getActivity().getWindow();
        ViewUtils.clearFocus(window);
        ViewUtils.hideKeyboard(window);
        BookmarkFolderFragment.createWithFlags(editFragment.parentFolder != null ? editFragment.parentFolder : editFragment.bookmarkModel.getRootFolder(), 0, 3).selectionListener = new FolderPickCallback(this, editFragment.bookmark);
    }
}
