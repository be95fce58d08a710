package unnamed;

/**
 * Process-wide cache of the BitmapRequests that thumbnail views share, keyed by BitmapKey and
 * holding the most recently used ones. It empties itself when memory runs low.
 */
final class BitmapCacheHolder extends EvictingCache implements LevelListener {
    private static final int MAX_ENTRIES = 64;

    static BitmapCacheHolder instance;

    BitmapCacheHolder() {
        super(MAX_ENTRIES);
        ConfigListenerManager.getInstance().addListener(this);
    }

    @Override
    public final void onLevelChanged(TrimLevel level, boolean first, boolean second) {
        if (level.isAtLeast(TrimLevel.IMPORTANT)) {
            evictAll();
        }
    }
}
