/*
 * Runnable that detaches the given global layout listener from the tree observer of the
 * container's content view.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.custom_views.IconedSettingsGroupContainer;

public final class RemoveLayoutListenerTask implements Runnable {
    final IconedSettingsGroupContainer container;
    final ViewTreeObserver.OnGlobalLayoutListener listener;

    public RemoveLayoutListenerTask(IconedSettingsGroupContainer container, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ViewTreeObserver observer = IconedSettingsGroupContainer.getContentView(this.container).getViewTreeObserver();
        // The observer is fetched when the task runs, and only a live one is touched, because
        // removing from a dead ViewTreeObserver throws IllegalStateException.
        if (observer.isAlive()) {
            observer.removeGlobalOnLayoutListener(this.listener);
        }
    }
}
