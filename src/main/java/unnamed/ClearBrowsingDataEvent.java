package unnamed;

/**
 * Posted when the user clears the browsing data from settings.
 */
public final class ClearBrowsingDataEvent {
}
