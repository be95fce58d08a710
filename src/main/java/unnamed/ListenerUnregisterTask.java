/*
 * Removes a global layout listener from an anchor view's tree observer, serving as the cleanup
 * step for dialog width listeners.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

final class ListenerUnregisterTask implements Runnable {
   final View view;
   final ViewTreeObserver.OnGlobalLayoutListener listener;

   ListenerUnregisterTask(View anchor, ViewTreeObserver.OnGlobalLayoutListener listener) {
      this.view = anchor;
      this.listener = listener;
   }

    @Override
    public final void run() {
        // The observer is fetched at run time rather than stored, and removal is skipped on a dead
        // observer, which would otherwise throw IllegalStateException.
        ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.listener);
        }
    }
}
