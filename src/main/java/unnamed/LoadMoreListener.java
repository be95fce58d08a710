package unnamed;

/**
 * Hears from DiscoverView whether the shown page of the feed is full, so that more can be loaded.
 */
public interface LoadMoreListener {
    void onFullChanged(boolean full);
}
