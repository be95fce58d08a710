/*
 * Anchors a popup to a view by reporting that view's current on-screen bounds each time the popup
 * refreshes its anchor.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class ViewRectProvider implements RectProvider {
    final AnchoredPopupView popup;
    final View view;

    ViewRectProvider(AnchoredPopupView popup2, View view2) {
        popup = popup2;
        view = view2;
    }

    @Override
    public final Rect getRect() {
        return AnchoredPopupView.getScreenRect(view);
    }
}
