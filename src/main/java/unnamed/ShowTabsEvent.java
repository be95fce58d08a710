package unnamed;

/**
 * Posted when the tab count button of a bar is clicked, to show the tab switcher.
 */
public final class ShowTabsEvent {
}
