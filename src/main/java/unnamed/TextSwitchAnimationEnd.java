/*
 * End listener for a text fade-out: it swaps in the new text, measures the new height and, if that
 * differs from the old one, animates the top margin back to zero before running the fade-in.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class TextSwitchAnimationEnd extends SimpleListener {
    final ViewPropertyAnimator animator;
    final int duration;
    final int height;
    final Runnable runnable;
    final String text;
    final UpgradeFragment owner;
    final TextView view;

    TextSwitchAnimationEnd(UpgradeFragment upgradeFragment, ViewPropertyAnimator viewPropertyAnimator, TextView textView, String str, int i, int i2, Runnable runnable) {
        this.owner = upgradeFragment;
        this.animator = viewPropertyAnimator;
        this.view = textView;
        this.text = str;
        this.height = i;
        this.duration = i2;
        this.runnable = runnable;
    }

    @Override // unnamed.SimpleListener
    public final void onAnimationEnd(AnimatorBase animatorBase) {
        this.animator.setListener(null);
        this.view.setText(this.text);
        // Measured at the fragment root's exact width with an unspecified height, which gives the
        // height the new text needs.
        this.view.measure(View.MeasureSpec.makeMeasureSpec(this.owner.getView().getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, 0));
        int measuredHeight = this.view.getMeasuredHeight();
        if (measuredHeight == this.height) {
            this.runnable.run();
            return;
        }
        // The margin starts at the height difference so the bottom edge stays put: old 60 and new
        // 40 start at 20, old 40 and new 60 at -20, and both ease to 0.
        ValueAnimator ofInt = ValueAnimator.ofInt(this.height - measuredHeight, 0);
        ofInt.setDuration(this.duration * 4);
        ofInt.addUpdateListener(new MarginUpdateListener(this.owner, this.view));
        ofInt.addListener(new RunAfterAnimation(this.owner, this.runnable));
        ofInt.start();
    }
}
