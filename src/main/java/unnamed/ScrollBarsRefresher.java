package unnamed;

/**
 * Shows the scroll bars that a view draws for a scrolling child, when the child scrolls.
 */
public interface ScrollBarsRefresher {
    void wakeScrollBars();
}
