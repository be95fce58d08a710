package unnamed;

/**
 * A tab snapshot file to read back: the key its snapshot is cached under and the file's name.
 */
public final class SavedTabEntry {
    public final Object key;
    public final String fileName;

    public SavedTabEntry(Object key, String fileName) {
        this.key = key;
        this.fileName = fileName;
    }
}
