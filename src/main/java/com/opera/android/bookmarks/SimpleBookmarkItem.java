package com.opera.android.bookmarks;

import unnamed.BookmarkItem;
import unnamed.SearchRequest;

/**
 * A detached bookmarked URL.
 */
public final class SimpleBookmarkItem extends SimpleBookmark implements BookmarkItem {
    private final SearchRequest urlData;

    SimpleBookmarkItem(long id, String title, SearchRequest urlData) {
        super(id, title);
        this.urlData = urlData;
    }

    public static SimpleBookmarkItem create(long id, String title, String url) {
        return new SimpleBookmarkItem(id, title, new SearchRequest(url));
    }

    /** A new bookmark, not in the model yet. */
    public static SimpleBookmarkItem create(String title, String url) {
        return create(-1L, title, url);
    }

    /** The item with a new title and URL, keeping its id. */
    public static SimpleBookmarkItem createFrom(BookmarkItem item, String title, String url) {
        return create(item.getId(), title, url);
    }

    @Override
    public boolean isFolder() {
        return false;
    }

    @Override
    public SearchRequest getUrlData() {
        return urlData;
    }
}
