/*
 * Folder picker over the device file system, starting at "/". Folders are DirectoryEntry nodes
 * listed by FileEntryListing, and findFolder creates a new subdirectory under the current node
 * rather than searching for an existing one.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

public final class FileBrowserRoot extends FolderDialogFragment {
    @Override public final FolderItem2 createRootFolder() {
        return FileEntry.wrapDirectory(new File("/"));
    }

    @Override public final FolderListAdapter createFolderAdapter(FolderItem2 folderItem) {
        return new FileEntryListing(this, (DirectoryEntry) folderItem);
    }

    @Override public final FolderItem2 findFolder(String path, FolderItem2 currentNode) {
        return createDirectory(path, (DirectoryEntry) currentNode);
    }

    @Override public final FolderItem2 loadFolder(String path) {
        // Wraps any path without checking that it exists.
        return FileEntry.wrapDirectory(new File(path));
    }

    public static FileBrowserRoot newInstance(String requestId) {
        return (FileBrowserRoot) newInstance(new FileBrowserRoot(), requestId, LayoutIds.fileBrowserDialogRes, true);
    }

    private static DirectoryEntry createDirectory(String name, DirectoryEntry currentNode) {
        try {
            File directory = new File(currentNode.file, name);
            // Null results when mkdir fails, including when the name already exists, and when
            // creation throws.
            if (directory.mkdir()) {
                return FileEntry.wrapDirectory(directory);
            }
        }
        catch (Exception ignore) {}
        return null;
    }

    @Override public final boolean isValidName(String newFolder) {
        // Rejects empty names and any name holding a separator, such as a/b, so only one level is
        // ever created.
        return !TextUtils.isEmpty(newFolder) && newFolder.indexOf(File.separatorChar) < 0;
    }

    @Override public final String getTitle() {
        return getString(LayoutIds.fileBrowserTitle);
    }
}
