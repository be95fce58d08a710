/*
 * Accepts only visible directories that are both readable and writable.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class WritableDirectoryFilter implements FileFilter {
   public final boolean accept(File file) {
      return file.isDirectory() && !file.isHidden() && file.canWrite() && file.canRead();
   }
}
