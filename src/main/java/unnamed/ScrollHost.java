package unnamed;

/**
 * The view that a TabScroller moves: a horizontal scroll position and, for a dragged tab, a
 * vertical drag offset, each moved in steps of the given size.
 */
public interface ScrollHost {
    int getMaxScroll();

    /** The largest drag offset. */
    int getContentHeight();

    int getScrollPosition();

    int getDragOffset();

    /** Horizontal flings come to rest on a multiple of this. */
    int getStepWidth();

    /** Vertical flings come to rest on a multiple of this. */
    int getStepHeight();

    void invalidateHost();

    void setScrollPosition(int position, int offset);

    void onTapAt(float x, float y);
}
