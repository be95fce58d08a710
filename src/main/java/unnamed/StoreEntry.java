package unnamed;

/**
 * A search engine kept by the legacy app: its name, its URL and its id.
 */
public final class StoreEntry {
    public final String key;
    public final String label;
    public final String value;

    public StoreEntry(String key, String label, String value) {
        this.key = key;
        this.label = label;
        this.value = value;
    }
}
