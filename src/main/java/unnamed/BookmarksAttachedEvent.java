package unnamed;

/**
 * Posted when the bookmarks screen is attached to its activity.
 */
public final class BookmarksAttachedEvent {
}
