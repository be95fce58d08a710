package unnamed;

/**
 * Posted to reset the speed-dial favorites; FavoriteEventHandler handles it.
 */
public final class TabResetEvent {
}
