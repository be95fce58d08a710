/*
 * Finishes a bottom-bar hide animation. The bar either has its content offset updated or is
 * removed from layout. Then its bottom margin is reset, its stored animator is cancelled and
 * cleared, and it is made fully transparent before the hide completes.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.bar.BottomNavigationBar;

public final class BottomBarHideListener extends SimpleListener {
    /**
     * Set by the caller before the animation ends to keep the bar laid out instead of gone.
     */
    public boolean keepVisible;
    final BottomNavigationBar bar;

    private BottomBarHideListener(BottomNavigationBar bar) {
        this.bar = bar;
    }

    public BottomBarHideListener(BottomNavigationBar bar, byte marker) {
        this(bar);
    }

    public final void onAnimationEnd(AnimatorBase animation) {
        if (this.keepVisible) {
            this.bar.updateContentOffset(true);
        } else {
            this.bar.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.bar.getLayoutParams();
        params.bottomMargin = 0;
        this.bar.setLayoutParams(params);
        ValueAnimator hideAnimation = BottomNavigationBar.getAnimator(this.bar);
        hideAnimation.cancel();
        BottomNavigationBar.clearAnimator(this.bar);
        ActivityHelper.setViewAlpha(this.bar, 0.0F);
        ActivityHelper.completeHide(this.bar);
    }
}
