/*
 * Receives a scroll state, as reported by ScrollButtonClickListener.
 */
package unnamed;

public interface ScrollCallback {
    void onScroll(int state);
}
