package unnamed;

/**
 * Posted when a search engine is picked for the active tab.
 */
public final class ThemeSelectEvent {
}
