package unnamed;

import android.graphics.Color;
import android.view.animation.Interpolator;

import com.opera.android.datasavings.DataHistoryView;

/**
 * One bar of a DataHistoryView, built with its own start delay and duration.
 */
public final class DataHistoryBarItem {
    public final xp animator;
    public final DataHistoryView view;
    public final boolean reversed;
    public final long startTime;
    public final long endTime;

    DataHistoryBarItem(DataHistoryView view, long startTime, long endTime, boolean reversed, long startDelay, long duration) {
        this.view = view;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reversed = reversed;
        this.animator = xp.b(new float[]{0.0f, 1.0f});
        this.animator.a((Interpolator) null);
        this.animator.i = startDelay;
        this.animator.d(duration);
        this.animator.i_();
    }

    /**
     * Non-reversed bars multiply alpha by animator.d: alpha 255 at 0.5 gives 127 after truncation.
     * Reversed bars keep their colour.
     */
    public final int applyAlpha(int color) {
        if (!this.reversed) {
            color = Color.argb((int)(Color.alpha(color) * this.animator.d), Color.red(color), Color.green(color), Color.blue(color));
        }
        return color;
    }
}
