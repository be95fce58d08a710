/*
 * File system node for the folder lists, either a DirectoryEntry or a PlainFile; wrap picks the
 * kind from the file's state at call time, while wrapDirectory trusts the caller.
 */
package unnamed;

import android.content.res.Resources;

import java.io.File;

abstract class FileEntry implements ListItem {
    public final boolean directory;
    public final File file;

    FileEntry(File file, boolean directory) {
        this.file = file;
        this.directory = directory;
    }

    static FileEntry wrap(File file) {
        return file.isDirectory() ? wrapDirectory(file) : new PlainFile(file);
    }

    static DirectoryEntry wrapDirectory(File file) {
        return new DirectoryEntry(file);
    }

    @Override public final int getType() {
        return directory ? EntryKind.DIRECTORY : EntryKind.FILE;
    }

    @Override public final String getTitle(Resources resources) {
        return file.getName();
    }

    @Override public final boolean isHeader() {
        return file.exists();
    }

    @Override public final String getPath() {
        // Absolute, so a relative file reports its path resolved against the working directory.
        return file.getAbsolutePath();
    }
}
