/*
 * Keeps a SuggestionPopup lined up on each global layout: it reads the width and on-screen x of
 * the popup's anchor field, stores them in the popup's PopupPosition with this listener's own view
 * as the attachment point, and calls refreshPosition to apply them.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

final class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SuggestionPopup popup;
    final View anchor;

    AnchorLayoutListener(SuggestionPopup popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public final void onGlobalLayout() {
        int[] location = new int[2];
        int width = popup.anchor.getWidth();
        popup.anchor.getLocationOnScreen(location);
        int x = location[0];
        popup.position.anchor = anchor;
        popup.position.offset.set(x, 0);
        popup.position.width = width;
        // Height -1 tells PopupWindow.update to leave the current height unchanged.
        popup.position.height = -1;
        popup.refreshPosition();
    }
}
