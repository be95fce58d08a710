package unnamed;

/**
 * Asks for the browsing state that CommonHelpers.clear covers to be cleared.
 */
public final class ClearEvent {
}
