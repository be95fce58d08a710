package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

/**
 * Dialog for adding a bookmark folder or renaming one; a folder needs a title.
 */
public final class BookmarkFolderEditFragment extends BookmarkEditFragment
{
    public BookmarkFolderEditFragment()
    {
        super(LayoutIds.bookmark_folder_edit);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        host.setText(getString(isNewBookmark() ? LayoutIds.bookmarks_add_folder_title : LayoutIds.bookmarks_edit_folder_title));
        return rootView;
    }

    @Override
    protected final boolean isInputValid()
    {
        return !TextUtils.isEmpty(titleEdit.getText().toString());
    }

    @Override
    protected final Bookmark buildBookmark(String title, Bookmark bookmark)
    {
        // An edited folder keeps its id, so the manager finds and renames it.
        return bookmark == null ? SimpleBookmarkFolder.create(title)
                : SimpleBookmarkFolder.create(bookmark.getId(), title, false);
    }

    @Override
    protected final String getTitleText()
    {
        return super.getBookmark().getTitle();
    }
}
