/*
 * Overlay panel that, when mode is nonzero, places its cell in a slice of the given bounds instead
 * of using the default positioning. The slice is at the top for UP and at the bottom otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

public final class DirectionalPanel extends OverlayPanel {
    public int mode;
    public Placement cell;

    public DirectionalPanel(Context context) {
        super(context);
    }

    @Override
    public final void positionPopup(PopupPlacementState placementState) {
        if (this.mode == 0) {
            super.positionPopup(placementState);
        } else {
            Rect rect = new Rect(placementState.bounds);
            if (this.mode == DirectionMode.UP) {
                // The height never exceeds the bounds: top 100, bottom 400 and a cell height of
                // 120 give bottom 220.
                rect.bottom = Math.min(rect.bottom, rect.top + placementState.getHeightFor(this.cell));
            } else {
                // Any nonzero mode other than UP, DOWN included, anchors the cell to the bottom.
                rect.top = Math.max(rect.top, rect.bottom - placementState.getHeightFor(this.cell));
            }

            this.setPlacement(this.cell, rect);
        }
    }
}
