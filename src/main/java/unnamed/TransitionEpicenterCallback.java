/*
 * Transition epicenter giving the owner view's screen rectangle; it is computed on the first call
 * with a non-null view and then cached, so it never changes afterward.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

final class TransitionEpicenterCallback extends Transition.EpicenterCallback {
    private Rect rect;
    final NetworkUtils owner;

    TransitionEpicenterCallback(NetworkUtils networkUtils) {
        this.owner = networkUtils;
    }

    @Override // android.transition.Transition.EpicenterCallback
    public final Rect onGetEpicenter(Transition transition) {
        if (this.rect == null && this.owner.view != null) {
            this.rect = AnchoredPopupView.getScreenRect(this.owner.view);
        }
        return this.rect;
    }
}
