/*
 * Exposes a scrolling view's edge checks, height, scroll offset and smooth scrolling.
 */
package unnamed;

public interface Scrollable {
    boolean isAtTop();

    boolean isAtBottom();

    int getHeight();

    int getScrollY();

    void smoothScrollBy(int paramInt1, int paramInt2);
}
