package unnamed;

/**
 * Posted when the action button of a bar is clicked.
 */
public final class ActionButtonEvent {
}
