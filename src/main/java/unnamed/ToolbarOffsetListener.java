/*
 * Overlay that is told each new offset of the top toolbar.
 */
package unnamed;

public interface ToolbarOffsetListener extends OverlayView {
    void onOffsetChanged(int offset);
}
