package unnamed;

/**
 * Posted before any click of the bottom navigation bar is handled.
 */
public final class BottomBarClickEvent {
}
