package unnamed;

/**
 * Told by SwipeTracker where a tracked touch is, in the tracked view's coordinates.
 */
public interface SwipeListener {
    void onSwipe(int x, int y);
}
