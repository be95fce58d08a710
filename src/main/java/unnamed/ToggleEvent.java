package unnamed;

/**
 * Asks for the active tab to be reloaded.
 */
public final class ToggleEvent {
}
