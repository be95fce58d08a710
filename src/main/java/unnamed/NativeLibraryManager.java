package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Manager for native libraries.
 *
 * Tracks where the native libraries are, and how they are provided.
 *
 * Libraries found in the APK are extracted into {@link #libDir}, unless
 * they are already present in {@link #extractDir}. Loading looks in
 * {@link #extractDir} first and falls back to {@link #libDir}.
 */
public final class NativeLibraryManager {

    /**
     * Name of main library
     */
    public static String getMainLibName() {
        return "libmini.so";
    }

    /**
     * Name of engine library
     */
    public static String getEngineLibName() {
        return "libom.so";
    }

    /**
     * Lock to prevent concurrent load task
     */
    public final AtomicBoolean loading = new AtomicBoolean();

    /**
     * One of the {@link ArchiveFormat} values
     */
    public int status;

    /**
     * If true, libraries are not extracted from the APK
     */
    public boolean extractDisabled;

    /**
     * Main library entry name with its prefix stripped
     */
    public String libName;

    /**
     * Directory searched first for libraries
     */
    public File extractDir;

    /**
     * Directory libraries are extracted to
     */
    public File libDir;

    private static NativeLibraryManager instance;

    static {
        instance = new NativeLibraryManager();
    }

    /**
     * @return singleton instance
     */
    public static NativeLibraryManager getInstance() {
        return instance;
    }

    /**
     * @return true, if {@link #scanApk(String)} found the main library
     * LZMA-compressed
     */
    public final boolean isLzma() {
        return status == ArchiveFormat.LZMA;
    }

    /**
     * @return file where the main library is, if it exists
     */
    public final File getMainLibFile() {
        if (isLzma()) {
            return new File(libDir, getMainLibName());
        }
        return getLibFile(getMainLibName());
    }

    /**
     * Get extracted library path
     * 
     * @param filename name of the library file
     * @return path to library to load
     */
    public final File getLibFile(String filename) {
        File r = new File(extractDir, filename);
        if (!r.exists()) {
            r = new File(libDir, filename);
        }
        return r;
    }

    /**
     * Load a library
     * 
     * @param libName to load
     */
    public static void loadLibrary(String libName) {
        NativeLibraryManager manager = NativeLibraryManager.getInstance();
        File r = new File(manager.extractDir,
                System.mapLibraryName(libName));
        if (r.exists()) {
            System.load(r.getAbsolutePath());
        } else {
            System.load(new File(manager.libDir, System.mapLibraryName(libName))
                    .getAbsolutePath());
        }
    }

    /**
     * Scans APK for our libraries and extracts them.
     * 
     * @param apkFile path to the APK file
     * @throws IOException
     */
    public final void scanApk(String apkFile)
            throws IOException {
        String libMain = null;
        ZipInputStream zipReader = new ZipInputStream(new BufferedInputStream(
                new FileInputStream(apkFile)));
        try {
            while (true) {
                ZipEntry entry = zipReader.getNextEntry();
                if (entry == null) {
                    break;
                }
                String entryName = entry.getName();
                if (entryName.contains(getMainLibName())) {
                    if (libMain != null) {
                        throw new RuntimeException(
                                "Malformed APK, multiple main libraries.");
                    }
                    libMain = entryName;
                }
                if (entryName.startsWith("lib/")) {
                    extractEntry(zipReader, entry);
                }
            }
        } finally {
            zipReader.close();
        }
        if (libMain == null) {
            throw new RuntimeException("Malformed APK, missing main library.");
        }
        if (libMain.endsWith(".lzma")) {
            status = ArchiveFormat.LZMA;
            libName = stripPrefix(libMain);
        } else {
            status = ArchiveFormat.UNCOMPRESSED;
        }
    }

    private void extractEntry(ZipInputStream zipReader, ZipEntry entry)
            throws IOException {
        if (extractDisabled) {
            // Extraction is disabled
        } else {
            File targetFile = new File(new File(entry.getName()).getName());
            File extractFile = new File(extractDir, targetFile.getName());
            targetFile = new File(libDir, targetFile.getName());
            if (extractFile.exists()) {
                // Already present in extractDir, drop the copy in libDir
                targetFile.delete();
            } else {
                FileOutputStream output = new FileOutputStream(targetFile);
                try {
                    byte[] buffer = new byte[16 * 1024];
                    while (true) {
                        int n = zipReader.read(buffer);
                        if (n <= 0) {
                            break;
                        }
                        output.write(buffer, 0, n);
                    }
                } finally {
                    output.close();
                }
                // Needs to be exec
                targetFile.setReadable(true, true);
                targetFile.setWritable(true, true);
                targetFile.setExecutable(true, true);
            }
        }
    }

    /**
     * Strip the prefix of the entry
     * 
     * @param input entry name
     * @return stripped name
     */
    public static String stripPrefix(String input) {
        return input.substring(7);
    }

}
