/*
 * The folder chooser created when flag bit 2 is set. It sets its own layout and forwards each
 * FolderItem2 hook to the BookmarkFolderFragment helpers, casting arguments to FolderEntry.
 */
package unnamed;

public final class BookmarkFolderBrowserFragment extends BookmarkFolderFragment {
	public BookmarkFolderBrowserFragment() {
		super(LayoutIds.folderBrowserLayout);
	}

	@Override
	public final FolderItem2 createRootFolder() {
		return super.createRootNode();
	}

	@Override
	public final FolderListAdapter createFolderAdapter(FolderItem2 folder) {
		return super.buildAdapter((FolderEntry) folder);
	}

	@Override
	public final FolderItem2 findFolder(String name, FolderItem2 parentFolder) {
		return super.addFolder(name, (FolderEntry) parentFolder);
	}

	@Override
	public final FolderItem2 loadFolder(String guid) {
		return super.loadNode(guid);
	}
}
