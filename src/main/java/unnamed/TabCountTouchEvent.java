package unnamed;

/**
 * Posted when the tab count button of a bar is pressed down.
 */
public final class TabCountTouchEvent {
}
