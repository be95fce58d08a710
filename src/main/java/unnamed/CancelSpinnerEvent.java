package unnamed;

/**
 * Asks for the pull-to-refresh spinner to be cancelled.
 */
public final class CancelSpinnerEvent {
}
