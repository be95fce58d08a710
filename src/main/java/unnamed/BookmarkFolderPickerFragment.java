package unnamed;

/**
 * Uses the picker layout. Every override calls the same helper in BookmarkFolderFragment that the
 * browser uses.
 */
public final class BookmarkFolderPickerFragment extends BookmarkFolderFragment {
	public BookmarkFolderPickerFragment() {
		super(LayoutIds.folderPickerLayout);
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
