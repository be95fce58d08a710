/*
 * Runs a callback on the next global layout pass, then unregisters itself from the view's tree
 * observer so that later layouts do not call it again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

/* packaged */ final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final Callback4 callback;
    final View view;

    OneShotLayoutListener(Callback4 callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    @SuppressLint("WrongCall")
    public final void onGlobalLayout() {
        callback.onLayout();
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
