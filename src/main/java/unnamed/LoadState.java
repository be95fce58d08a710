package unnamed;

/**
 * Load state of a shared BitmapRequest.
 */
enum LoadState {
    IDLE,
    LOADING,
    LOADED
}
