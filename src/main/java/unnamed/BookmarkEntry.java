package unnamed;

public abstract class BookmarkEntry implements ListItem {
	public final BookmarkNode node;
	public final HistoryModel model;
	public final boolean header;

    BookmarkEntry(BookmarkNode node, HistoryModel model, boolean header) {
		this.node = node;
		this.model = model;
		this.header = header;
	}

	/**
	 * Item entries are always headers; see SearchEntry.
	 */
	static SearchEntry createItem(SearchNode node, HistoryModel model) {
		return new SearchEntry(node, model);
	}

	static FolderEntry createFolder(BookmarkFolderNode node, HistoryModel model, boolean header) {
		return new FolderEntry(node, model, header);
	}

	@Override
	public final boolean isHeader() {
		return header;
	}

	/**
	 * The node id as a decimal string, which BookmarkFolderFragment.loadNode parses back.
	 */
	@Override
	public final String getPath() {
		return String.valueOf(node.getId());
	}
}
