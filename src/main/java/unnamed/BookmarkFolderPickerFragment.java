/*
 * The folder chooser created when flag bit 2 is clear. Like the browser variant, it only sets its
 * layout and forwards each FolderItem2 hook to the BookmarkFolderFragment helpers with FolderEntry
 * casts.
 */
package unnamed;

public final class BookmarkFolderPickerFragment extends BookmarkFolderFragment {
	public BookmarkFolderPickerFragment() {
		super(LayoutIds.folderPickerLayout);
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
