/*
 * Chains the action bar's indicator animations. When the animation this listener is attached to
 * begins, the bar's content view is shifted so it sits centered on the anchor view. When that
 * animation ends and the indicator is still visible, a slide-out animation starts on the
 * indicator, with its own end listener.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.bar.ActionBar;

public final class ActionBarAnimationListener implements Animation.AnimationListener {
    final ActionBar bar;

    ActionBarAnimationListener(ActionBar bar) {
        this.bar = bar;
    }

    public final void onAnimationStart(Animation animation) {
        View iconView = this.bar.findViewById(ViewIds.anchorView);
        Point anchorPosition = ViewUtils.getLocationInAncestor(iconView, this.bar);
        int startX = ActionBar.getContentView(this.bar).getLeft();
        int startY = ActionBar.getContentView(this.bar).getTop();
        // This centers the content over the anchor. With anchor x 100, anchor width 40 and content
        // width 20, targetX is 100 + (40 - 20) / 2 = 110, and the view is then offset by the
        // difference from its current left edge.
        int targetX = anchorPosition.x + (iconView.getWidth() - ActionBar.getContentView(this.bar).getWidth()) / 2;
        int targetY = anchorPosition.y + (iconView.getHeight() - ActionBar.getContentView(this.bar).getHeight()) / 2;
        ActionBar.getContentView(this.bar).offsetLeftAndRight(targetX - startX);
        ActionBar.getContentView(this.bar).offsetTopAndBottom(targetY - startY);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation anim) {
        ActionBar bar = this.bar;
        if (bar.indicatorView.getVisibility() == View.VISIBLE) {
            Animation slideOutAnimation = AnimationUtils.loadAnimation(bar.getContext(), ActivityHelper.slideOutAnimation);
            slideOutAnimation.setAnimationListener(new ActionBarAnimationEndListener(bar));
            bar.indicatorView.clearAnimation();
            bar.indicatorView.startAnimation(slideOutAnimation);
        }
    }
}
