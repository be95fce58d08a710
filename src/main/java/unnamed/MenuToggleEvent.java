package unnamed;

/**
 * Posted by the menu button to open or close the overflow menu.
 */
public final class MenuToggleEvent {
}
