package unnamed;

/**
 * Posted when the overflow menu hands over to another overlay (history popup, shown item).
 */
public final class MenuVisibilityEvent {
}
