package unnamed;

/**
 * Asks to close the panels and show the start page.
 */
public final class StartPageEvent {
}
