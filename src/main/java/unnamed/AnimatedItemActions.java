/*
 * Supplies the per-row animation that ItemActionRunner.runAllThen asks for on each visible row.
 * ActivityHelper.createAnimator builds the animator from the row frame and the
 * AdFilter.animationOffset dimension, and its duration comes from an integer resource. Its end
 * listener runs the given callback, which lets the runner count finished rows.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.FrameLayout;

import com.opera.android.bookmarks.BookmarksListView;

import java.util.List;

public final class AnimatedItemActions extends ItemActionRunner {

    AnimatedItemActions(List items, BookmarksListView listView, byte marker) {
        this(items, listView);
    }

    private AnimatedItemActions(List items, BookmarksListView listView) {
        super(items, listView, (byte)0);
    }

    @Override
    protected final void animateItem(FrameLayout frame, final Runnable callback) {
        Resources resources = frame.getResources();
        AnimatorBase animator = ActivityHelper.createAnimator(frame, 1, resources.getDimensionPixelSize(AdFilter.animationOffset));
        animator.setDuration(resources.getInteger(ActivityHelper.animationDuration));
        animator.addListener(new SimpleListener() {
            @Override
            public void onAnimationEnd(AnimatorBase animation) {
                callback.run();
            }
        });

    }
}
