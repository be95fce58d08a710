/*
 * Selection rules for the folder browser: only readable entries can be chosen, and a picked
 * entry's file becomes the fragment's folder via setFolder, which relabels and rechecks Save.
 */
package unnamed;

final class FolderPickerSelector implements FolderSelectionListener {
    final FolderClickListener listener;

    FolderPickerSelector(FolderClickListener folderClickListener) {
        this.listener = folderClickListener;
    }

    @Override
    public final boolean isSelectable(Object targetObject) {
        return ((DirectoryEntry) targetObject).file.canRead();
    }

    @Override
    public final void onItemPicked(Object targetObject) {
        DirectoryEntry entry = (DirectoryEntry)targetObject;
        this.listener.fragment.setFolder(entry.file);
    }
}
