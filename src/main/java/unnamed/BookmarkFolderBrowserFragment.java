package unnamed;

/**
 * Differs from the picker only in its layout; the overrides call the same BookmarkFolderFragment
 * helpers.
 */
public final class BookmarkFolderBrowserFragment extends BookmarkFolderFragment {
	public BookmarkFolderBrowserFragment() {
		super(LayoutIds.folderBrowserLayout);
	}

	@Override
	protected final FolderItem createRootFolder() {
		return super.createRootNode();
	}

	@Override
	protected final FolderListAdapter createFolderAdapter(FolderItem folder) {
		return super.buildAdapter((FolderEntry) folder);
	}

	@Override
	protected final FolderItem findFolder(String name, FolderItem parentFolder) {
		return super.addFolder(name, (FolderEntry) parentFolder);
	}

	@Override
	protected final FolderItem loadFolder(String guid) {
		return super.loadNode(guid);
	}
}
