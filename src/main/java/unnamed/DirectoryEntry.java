/*
 * Wraps a directory as a browsable folder node: parent and children are wrapped on demand from the
 * file system, and isOkEnabled decides whether the directory may be picked by proving that a file
 * can actually be created in it.
 */
package unnamed;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DirectoryEntry extends FileEntry implements FolderItem2 {
    DirectoryEntry(File file) {
        super(file, true);
    }

    @Override public final FolderItem2 getParent() {
        return wrapDirectory(file.getParentFile());
    }

    /**
     * An unreadable or empty directory yields an immutable empty list; otherwise each child
     * becomes a DirectoryEntry or PlainFile, in the order listFiles returns them.
     */
    @Override public final List getChildren() {
        File[] children = file.listFiles();
        final List<FileEntry> result;
        if (children == null || children.length == 0) result = Collections.emptyList();
        else {
            result = new ArrayList<>(children.length);
            for (File child : children) result.add(wrap(child));
        }
        return result;
    }

    @Override public final boolean isRoot() {
        // True only at the top of the path, for example for the directory "/".
        return file.getParent() == null;
    }

    @Override public final boolean isWritable() {
        return file.canRead();
    }

    private static File findChild(File[] children, String name) {
        for (File child : children) if (child.getName().equals(name)) return child;
        return null;
    }

    @Override public final boolean isOkEnabled() {
        if (file.canWrite()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String dummy = null;
                File[] children = file.listFiles();
                // Picks the first name .tmp-0, .tmp-1 and so on that is free or whose existing
                // file could be deleted; if .tmp-0 exists and cannot be deleted, .tmp-1 is tried
                // next.
                for (int i = 0; i < Integer.MAX_VALUE; ++i) {
                    String s = ".tmp-" + i;
                    File child = findChild(children, s);
                    if (child == null || child.delete()) {
                        dummy = s;
                        break;
                    }
                }
                // On KitKat and later, write permission alone is not taken as proof; the probe
                // file must really be created.
                return dummy != null && canCreateChild(dummy);
            } else return true;
        }
        return false;
    }

    private boolean canCreateChild(String name) {
        File file = new File(this.file, name);
        boolean successful = false;
        try {
            // createNewFile returns false when the name is taken, and an IOException also leaves
            // the result false.
            if (file.createNewFile() && file.exists()) successful = true;
        }
        catch (IOException ignore) {}
        finally {
            // Only a file that this call created is deleted again.
            if (successful) file.delete();
        }
        return successful;
    }
}
