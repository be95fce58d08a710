/*
 * Keeps a popup's anchor rect in step with each global layout, and unregisters itself once
 * detachFromParent has cleared the popup's rect provider.
 */
package unnamed;

import android.view.ViewTreeObserver;

final class AnchorLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final AnchoredPopupView popup;

    AnchorLayoutListener2(AnchoredPopupView popup2) {
        popup = popup2;
    }

    @Override
    public final void onGlobalLayout() {
        if (popup.rectProvider == null) {
            popup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            popup.updateAnchorRect();
        }
    }
}
