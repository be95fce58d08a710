package unnamed;

/**
 * Asks the start page to reload.
 */
public final class PageReloadEvent {
}
