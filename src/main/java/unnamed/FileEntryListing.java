package unnamed;

import java.io.File;

/**
 * Lists a directory's entries. Only directories get an icon; other entries show type 0.
 */
final class FileEntryListing extends FolderListAdapter {
    final FileBrowserRoot root;

    @Override public final int getDisplayType(ListItem item) {
        return ((FileEntry) item).getType() == EntryKind.DIRECTORY ? LayoutIds.directoryIcon : 0;
    }

    public FileEntryListing(FileBrowserRoot root, DirectoryEntry rootNode) {
        super(root, rootNode, LayoutIds.folderListItemLayout, ItemComparator.create(root.getResources()));
        this.root = root;
    }

    /**
     * The header is a File in the current directory named by a string resource. It need not exist
     * on disk. It runs from the super constructor, before root is set, so it reads the
     * adapter's own fragment.
     */
    @Override public final ListItem createHeaderItem(FolderItem2 currentNode) {
        return FileEntry.wrap(new File(((DirectoryEntry) currentNode).file, fragment.getActivity().getString(LayoutIds.headerItemName)));
    }
}
