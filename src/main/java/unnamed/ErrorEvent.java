package unnamed;

/**
 * Asks the main activity to list the recently closed tabs.
 */
public final class ErrorEvent {
}
