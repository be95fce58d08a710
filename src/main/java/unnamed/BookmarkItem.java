package unnamed;

/**
 * A bookmarked URL.
 */
public interface BookmarkItem extends Bookmark {
	/**
	 * The URL as query, and the title. ItemModel opens the query of this request only when it is
	 * non-empty.
	 */
	SearchRequest getUrlData();
}
