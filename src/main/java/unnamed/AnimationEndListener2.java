/*
 * When an animation ends, clears the list view's highlight and then runs the optional end action;
 * a null action is skipped.
 */
package unnamed;

import com.opera.android.favorites.SyncedFavoriteListView;

public final class AnimationEndListener2 extends SimpleListener {
    final SyncedFavoriteListView view;
    final Runnable endAction;

    public AnimationEndListener2(SyncedFavoriteListView view, Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(AnimatorBase animation) {
        // The highlight is cleared before the action runs, so the action starts from an
        // unhighlighted view.
        view.clearHighlight(view);
        if (endAction != null) {
            endAction.run();
        }
    }
}
