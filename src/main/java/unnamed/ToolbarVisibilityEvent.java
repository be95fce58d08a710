/*
 * Immutable request to change the top toolbar's visibility, with or without animation.
 */
package unnamed;

public class ToolbarVisibilityEvent {
    public final boolean visible;
    public final boolean animated;

    public ToolbarVisibilityEvent(boolean visible, boolean animated) {
        this.visible = visible;
        this.animated = animated;
    }
}
