package unnamed;

public interface SearchNode extends BookmarkNode {
	/**
	 * ItemModel opens the query of this request only when it is non-empty.
	 */
	SearchRequest getSearchRequest();
}
