/*
 * Clears the container's bounce animator, flags a pending refresh and then calls its listener's
 * onDismiss, in that order.
 */
package unnamed;

import com.opera.android.TabContainer;

public final class TabContainerUpdateRunnable implements Runnable {
    final TabContainer container;

    private TabContainerUpdateRunnable(TabContainer container) {
        this.container = container;
    }

    public TabContainerUpdateRunnable(TabContainer container, byte b) {
        this(container);
    }

    @Override
    public final void run() {
        TabContainer.clearBounceAnimator(container);
        TabContainer.setPendingRefresh(container, true);
        TabContainer.getListener(container).onDismiss();
    }
}
