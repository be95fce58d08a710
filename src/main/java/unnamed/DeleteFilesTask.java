/*
 * Deletes the entries directly inside a directory, then the directory itself.
 */
package unnamed;

import java.io.File;

final class DeleteFilesTask implements Runnable {
    final File directory;

    DeleteFilesTask(File file) {
        directory = file;
    }

    @Override
    public final void run() {
        try {
            // A path that is not a directory gives null here, and the resulting exception is
            // caught below.
            File afile[] = directory.listFiles();
            int i = afile.length;
            for (int j = 0; j < i; j++) {
                afile[j].delete();
            }

            directory.delete();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
