/*
 * On the first pre-draw, detaches itself and swaps the owner's pending timeout for a
 * PreDrawRunnable posted at once. Returns true so the frame still draws. Keeping the new runnable
 * in timeoutTask lets a later finish cancel it.
 */
package unnamed;

import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final PreDrawTimedAction owner;

    PreDrawListener(PreDrawTimedAction preDrawTimedAction) {
        this.owner = preDrawTimedAction;
    }

    @Override
    public final boolean onPreDraw() {
        this.owner.removeListener();
        this.owner.handler.removeCallbacks(this.owner.timeoutTask);
        this.owner.timeoutTask = new PreDrawRunnable(this);
        this.owner.handler.post(this.owner.timeoutTask);
        return true;
    }
}
