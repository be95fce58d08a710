package unnamed;

/**
 * Posted when Discover asks for a category to be loaded; carries the category id and the two
 * flags that Discover reports with it.
 */
public final class DiscoverCategoryLoadEvent {
    public final String category;
    public final boolean first;
    public final boolean second;

    public DiscoverCategoryLoadEvent(String category, boolean first, boolean second) {
        this.category = category;
        this.first = first;
        this.second = second;
    }
}
