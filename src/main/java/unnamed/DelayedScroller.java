/*
 * Defers a TabBar.flashButton call by 50 ms; each scheduleScroll overwrites the pending position
 * and posts again, so every queued run uses the latest position.
 */
package unnamed;

import com.opera.android.TabBar;

public final class DelayedScroller implements Runnable {
    final TabBar tabBar;
    private int pendingPosition;

    private DelayedScroller(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    public DelayedScroller(TabBar tabBar, byte b) {
        this(tabBar);
    }

    public final void scheduleScroll(int position) {
        pendingPosition = position;
        tabBar.postDelayed(this, 50);
    }

    @Override
    public final void run() {
        TabBar.flashButton(tabBar, pendingPosition);
    }
}
