package unnamed;

/**
 * Asks for the tab switcher to be dismissed.
 */
public final class DismissTabMenuEvent {
}
