package unnamed;

/**
 * How the main native library is stored in the APK: NativeLibraryManager.status holds one of these.
 * The values start at 1 and are stored minus one, so values()[stored] reads them back.
 */
public final class ArchiveFormat {
    public static final int UNCOMPRESSED = 1;
    public static final int LZMA = 2;
    public static final int ASSET = 3;

    private ArchiveFormat() {
    }

    public static int[] values() {
        return new int[] { UNCOMPRESSED, LZMA, ASSET };
    }
}
