/*
 * Non-directory file node, created by FileEntry.wrap for anything not a directory.
 */
package unnamed;

import java.io.File;

final class PlainFile extends FileEntry implements DownloadMarker {
    PlainFile(File file) {
        super(file, false);
    }
}
