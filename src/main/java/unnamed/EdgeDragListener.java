/*
 * Receives edge hits, with true meaning the top, and drag endings.
 */
package unnamed;

public interface EdgeDragListener {
    void onDragEnd();

    void onEdgeReached(boolean arriveAtTop);
}
