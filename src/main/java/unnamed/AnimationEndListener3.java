/*
 * Acts on the search engine panel only when its animation ends; the start and repeat callbacks do
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the search engine panel's slide-out: hides the panel and tells its listener.
 */
final class AnimationEndListener3 implements Animation.AnimationListener {
    final SearchMenuPanel panel;

    AnimationEndListener3(SearchMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.panel.root.setVisibility(View.GONE);
        if (this.panel.listener != null) {
            // The listener gets the panel's hideRequested flag as it stands when the animation
            // ends, and is skipped when no listener is set.
            this.panel.listener.onToggle(this.panel.hideRequested);
        }
    }
}
