package unnamed;

/**
 * Asks for the start page to be opened, at the app's start.
 */
public final class OpenStartPageEvent {
}
