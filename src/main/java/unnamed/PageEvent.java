package unnamed;

/**
 * Asks for the page menu to be opened.
 */
public final class PageEvent {
}
