package unnamed;

/**
 * Waits for a fresh snapshot of the active tab, which the tab menu's refresher delivers.
 */
public interface PreviewSource {
    /** The snapshot, or null when none could be made; the receiver retains what it keeps. */
    void onPreview(PooledBitmap bitmap);
}
