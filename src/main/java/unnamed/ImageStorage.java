package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The image files the app keeps in an "images" folder of its files directory, named by paths
 * relative to that folder (e.g. "/sse_12.jpg").
 */
final class ImageStorage {
    private static ImageStorage instance;

    private final File dir;

    private ImageStorage(File dir) {
        this.dir = dir;
    }

    /** The shared storage, or null when its folder can't be made. */
    static synchronized ImageStorage getInstance(Context context) {
        if (instance == null) {
            File dir = new File(context.getFilesDir(), "images");
            // mkdir returns false when the folder already exists, so isDirectory is checked too.
            if (dir.mkdir() || dir.isDirectory()) {
                instance = new ImageStorage(dir);
            }
        }
        return instance;
    }

    /** Deletes the image at path; returns whether a file was deleted. */
    boolean remove(String path) {
        return new File(dir, path).delete();
    }
}
