/*
 * Receives scroll changes as four int values, plus a single scroll position.
 */
package unnamed;

public interface ScrollCallback2 {
    void onScrolled(int paramInt1, int paramInt2, int paramInt3, int paramInt4);

    void onScrollPosition(int paramInt);
}
