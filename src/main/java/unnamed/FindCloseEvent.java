package unnamed;

/**
 * Asks the activity to close find in page.
 */
public final class FindCloseEvent {
}
