/*
 * Edits a bookmark item by adding a url field to the base layout. Save is enabled only while the
 * url is non-empty. On save, a SimpleBookmarkItem is built from the title and url, either fresh or
 * from the existing item. The heading text depends on whether a bookmark was resolved before the
 * view was created.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.opera.android.bookmarks.SimpleBookmarkItem;

public final class BookmarkItemEditFragment extends BookmarkEditFragment
{

    public BookmarkItemEditFragment()
    {
        super(LayoutIds.bookmark_item_edit);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (isNewBookmark())
        {
            host.setText(getString(LayoutIds.bookmarks_add_title));
        } else
        {
            host.setText(getString(LayoutIds.bookmarks_edit_title));
        }
        urlEdit = (EditText)contentContainer.findViewById(ViewIds.url_edit);
        if (!isNewBookmark())
        {
            // The url field is prefilled from getUrlData().title of the existing item.
            urlEdit.setText(((BookmarkItem)super.getBookmark()).getUrlData().title);
        }
        // Title and url share the base textWatcher, so editing either field revalidates the save
        // button.
        urlEdit.addTextChangedListener(textWatcher);
        titleEdit.setHint(LayoutIds.bookmarks_title_hint);
        urlEdit.setHint(LayoutIds.bookmarks_url_hint);
        return rootView;
    }

    @Override
    protected final boolean isInputValid()
    {
        // Only the url is checked: an empty title is accepted, and a url of spaces counts as
        // non-empty.
        return !TextUtils.isEmpty(urlEdit.getText().toString());
    }

    @Override
    protected final Bookmark buildBookmark(String title, Bookmark bookmark)
    {
        String url = urlEdit.getText().toString();
        // A null bookmark means adding; otherwise the existing bookmark is cast to BookmarkItem,
        // so the fragment must only edit items.
        if (bookmark == null)
        {
            return SimpleBookmarkItem.create(title, url);
        } else
        {
            return SimpleBookmarkItem.createFrom((BookmarkItem)bookmark, title, url);
        }
    }

    @Override
    protected final void onBookmarkLoaded(Bookmark bookmark)
    {
        super.onBookmarkLoaded(bookmark);
        // The url is set after super has set the title from getTitleText.
        urlEdit.setText(((BookmarkItem)bookmark).getUrlData().title);
    }

    @Override
    protected final String getTitleText()
    {
        return ((BookmarkItem)super.getBookmark()).getTitle();
    }

    /**
     * Assigned in onCreateView; isInputValid and buildBookmark throw a NullPointerException if
     * called before then.
     */
    private EditText urlEdit;
}
