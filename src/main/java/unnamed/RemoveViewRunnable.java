/*
 * Second step after ContainerHideAnimationListener: removes the hidden view from its container and
 * drops it from the container's list of animating views.
 */
package unnamed;

import com.opera.android.TabBar;

final class RemoveViewRunnable implements Runnable {
    final ContainerHideAnimationListener listener;

    RemoveViewRunnable(ContainerHideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.container.removeView(listener.view);
        TabBar.Container.getAnimatingViews(listener.container).remove(listener.view);
    }
}
