/*
 * Wraps a non-folder native bookmark node and caches its parsed url. The cache is reparsed
 * whenever the native url string differs from the cached query.
 */
package unnamed;

import android.text.TextUtils;

import com.opera.android.bookmarks.BookmarkNode;

final class BookmarkItemNode extends BookmarkNodeWrapper
    implements BookmarkItem
{

    @Override
    protected String getDisplayTitle()
    {
        String title = getTitle();
        // An empty title falls back to the parsed url's title; either one is shortened by
        // shortenTitle.
        return TextUtils.isEmpty(title) ? BookmarkNodeWrapper.shortenTitle(getUrlData().title) : BookmarkNodeWrapper.shortenTitle(title);
    }

    private SearchRequest bookmarkData;

    private BookmarkItemNode(BookmarkNode node)
    {
        super(node);
    }

    public static BookmarkItemNode wrapItem(BookmarkNode node)
    {
        return new BookmarkItemNode(node);
    }

    @Override
    public final boolean isFolder()
    {
        return false;
    }

    @Override
    public final SearchRequest getUrlData()
    {
        // The cache is reused only while its query still equals the current native url string; a
        // missing cache or a changed url parses again.
        if (bookmarkData == null || !bookmarkData.query.equals(BookmarkNode.nativeGetUrl(node.nativePointer).toString()))
        {
            bookmarkData = ActivityHelper.parseUrl(BookmarkNode.nativeGetUrl(node.nativePointer));
        }
        return bookmarkData;
    }
}
