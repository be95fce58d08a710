package unnamed;

/**
 * Told by a BitmapRequest when the bitmap for its key has been loaded.
 */
interface BitmapLoadListener {
    void onLoaded(BitmapKey key);
}
