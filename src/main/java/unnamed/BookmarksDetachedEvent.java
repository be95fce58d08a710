package unnamed;

/**
 * Posted when the bookmarks screen is detached from its activity.
 */
public final class BookmarksDetachedEvent {
}
