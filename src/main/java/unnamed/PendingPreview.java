/*
 * Waits for a tab's snapshot and then starts the tab menu transition with it. onPreview retains
 * the bitmap and posts a task on the menu view. The task starts the transition unless cancelled
 * was set in the meantime, and then releases the bitmap.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.TabMenu;

/**
 * A tab menu transition that waits for the tab's snapshot, and starts once it arrives.
 */
public final class PendingPreview implements PreviewSource {
    public final View host;
    final TabMenu menu;
    final Tab tab;
    final boolean toMenu;
    final Animation animation;
    public Runnable task;
    public boolean cancelled;

    public PendingPreview(TabMenu menu, Tab tab, boolean toMenu, Animation animation) {
        this.host = menu;
        this.menu = menu;
        this.tab = tab;
        this.toMenu = toMenu;
        this.animation = animation;
    }

    @Override
    public final void onPreview(final PooledBitmap bitmap) {
        // Once cancelled, a snapshot that arrives later is ignored and never retained.
        if (cancelled) {
            return;
        }
        // The bitmap is retained so it survives until the posted task runs. The task releases it
        // whether or not the transition starts.
        if (bitmap != null) {
            bitmap.retain();
        }
        // Posted so the transition starts outside the snapshot callback.
        task = new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    // With a null bitmap, the transition runs without a snapshot, and the last
                    // argument tells it so.
                    TabMenu.startTabTransition(menu, tab, animation, bitmap, toMenu, bitmap == null);
                }
                if (bitmap != null) {
                    bitmap.release();
                }
            }
        };
        host.post(task);
    }
}
