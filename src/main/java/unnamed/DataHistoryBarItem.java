/*
 * Describes one animated bar of a data-history chart: two long values, a reversed flag and a
 * ValueAnimator running from 0 to 1. DataSavingsFragment builds one per bar, passing received
 * bytes as startTime and saved bytes as endTime, and applyAlpha turns the animation's progress
 * into a fade-in.
 */
package unnamed;

import android.graphics.Color;
import android.view.animation.Interpolator;

import com.opera.android.datasavings.DataHistoryView;

public final class DataHistoryBarItem {
    public final ValueAnimator animator;
    public final DataHistoryView view;
    public final boolean reversed;
    public final long startTime;
    public final long endTime;

    DataHistoryBarItem(DataHistoryView view, long startTime, long endTime, boolean reversed, long startDelay, long duration) {
        this.view = view;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reversed = reversed;
        // The animator starts at construction, after startDelay; a null interpolator makes it
        // linear, so the fraction rises evenly over duration milliseconds.
        this.animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.animator.setInterpolator((Interpolator) null);
        this.animator.setStartDelay(startDelay);
        this.animator.setDuration(duration);
        this.animator.start();
    }

    /**
     * Non-reversed bars multiply alpha by the animated fraction: alpha 255 at 0.5 gives 127 after truncation.
     * Reversed bars keep their colour.
     */
    public final int applyAlpha(int color) {
        if (!this.reversed) {
            color = Color.argb((int)(Color.alpha(color) * this.animator.getAnimatedFraction())
, Color.red(color), Color.green(color), Color.blue(color));
        }
        return color;
    }
}
