/*
 * Draws a horizontal bar as a background rectangle with a filled part growing from the leading
 * edge: the left in left-to-right layouts and the right in right-to-left ones. setProgress either
 * jumps to a value or starts a 250 ms animation whose updates flow through onAnimationUpdate into
 * updateProgress. updateProgress posts a Toggle event on the EventBus whenever the bar switches
 * between showing and hidden, as shouldShow decides. onLayout sets the rectangle that onDraw
 * fills.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import unnamed.ActivityHelper;
import unnamed.AnimatorUpdateListener;
import unnamed.DirectionHost;
import unnamed.EventBus;
import unnamed.ValueAnimator;
import unnamed.Interpolators;
import unnamed.LayoutDirectionHelper;
import unnamed.Toggle;

/**
 * A horizontal progress bar that can animate increases in progress.
 */
public class ProgressBar extends View implements DirectionHost, AnimatorUpdateListener {
    /**
     * Content rectangle inside the padding, set in onLayout; onDraw narrows it while drawing the
     * fill and then restores it.
     */
    private final Rect bounds = new Rect();
    private final Paint paint = new Paint();
    private final ValueAnimator animator = new ValueAnimator();

    private LayoutDirectionHelper progressHelper;
    /**
     * Value a running animation heads toward; it equals progress when idle.
     */
    private float targetProgress;
    private int backgroundColor;
    private int progressColor;
    /**
     * Updated only through onDirectionChanged; false until then.
     */
    private boolean rightToLeft;

    /** {@code true} if even a complete progress bar should be shown. */
    public boolean showWhenComplete;

    /** Length of the progress bar, normalized to 0..1 */
    public float progress;

    public ProgressBar(Context context) {
        super(context);
        animator.addUpdateListener(this);
        // Starting complete keeps the bar hidden unless showWhenComplete is set.
        targetProgress = 1;
        progress = 1;
        initHelper(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(this);
        targetProgress = 1;
        progress = 1;
        initHelper(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        animator.addUpdateListener(this);
        targetProgress = 1;
        progress = 1;
        initHelper(context, attrs);
    }

    private void initHelper(Context context, AttributeSet attrs) {
        progressHelper = new LayoutDirectionHelper(context, this, attrs);
    }

    /**
     * Sets the colors used for drawing the progress bar.
     *
     * @param background The color for the background of the progress bar.
     * @param progress The color for the progress bar foreground.
     */
    public final void setColors(int background, int progress) {
        backgroundColor = background;
        progressColor = progress;
        invalidate();
    }

    /**
     * Sets the current progress.
     *
     * @param progress The progress to set.
     * @param animate If true, an increase in progress is animated.
     */
    public final void setProgress(float progress, boolean animate) {
        // While animating, the new value is compared with the target, so asking for 0.8 again
        // while already heading to 0.8 does not restart the animation.
        if (progress != (isAnimating() ? targetProgress : this.progress)) {
            // Only increases can animate: with progress at 0.5, a request for 0.2 jumps even when
            // animate is true.
            if (progress < this.progress ? false : animate) {
                Interpolator interpolator = Interpolators.ACCELERATE_DECELERATE;
                if (isAnimating()) {
                    // A running animation is replaced by one that starts from the currently
                    // displayed value and uses a decelerating curve.
                    animator.cancel();
                    interpolator = Interpolators.DECELERATE;
                } else {
                    invalidate();
                }

                targetProgress = progress;
                animator.setFloatValues(new float[] { this.progress, targetProgress });
                animator.setDuration(250L);
                animator.setInterpolator(interpolator);
                animator.start();
            } else {
                // Cancels any running animation so its later updates cannot overwrite the value
                // being jumped to.
                animator.cancel();

                targetProgress = progress;
                updateProgress(progress);

                invalidate();
            }
        }
    }

    /** Whether the view is showing. */
    public final boolean isShowing() {
        return shouldShow(progress);
    }

    private boolean shouldShow(float progress) {
        // For example, 0 is hidden, 0.5 is shown, and 1 is shown only when showWhenComplete is
        // true.
        return progress > 0 && (progress < 1 || showWhenComplete);
    }

    private void updateProgress(float progress) {
        if (this.progress != progress) {
            // Visibility is read before and after the assignment so a Toggle is posted only on a
            // change; changing showWhenComplete posts none.
            final boolean wasShowing = isShowing();
            this.progress = progress;

            // Post events when the progress bar becomes visible/invisible.
            final boolean isShowing = isShowing();
            if (isShowing != wasShowing) {
                EventBus.post(new Toggle(isShowing));
            }
        }
    }

    private boolean isAnimating() {
        return animator.isStarted() && animator.isRunning();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animated values are the floats given to setFloatValues in setProgress.
        updateProgress((Float) animator.getAnimatedValue());

        // Update progress in 20 fps.
        postInvalidateDelayed(50);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Right and bottom are converted from parent coordinates to local ones.
        bounds.set(getPaddingLeft(), getPaddingTop(), right - left - getPaddingRight(),
                bottom - top - getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isShowing())
            return;

        paint.setColor(backgroundColor);
        canvas.drawRect(bounds, paint);

        paint.setColor(progressColor);

        final int width = bounds.width();
        if (rightToLeft) {
            final int left = bounds.left;
            // For width 200 and progress 0.25, the fill covers the rightmost 50 pixels.
            bounds.left = bounds.right - (int) (width * progress);
            canvas.drawRect(bounds, paint);
            bounds.left = left;
        } else {
            final int right = bounds.right;
            bounds.right = bounds.left + (int) (width * progress);
            canvas.drawRect(bounds, paint);
            bounds.right = right;
        }
    }

    @Override
    public final LayoutDirectionHelper getDirectionHelper() {
        return progressHelper;
    }

    @Override
    public final DirectionHost getParentHost() {
        return ActivityHelper.findDirectionHost(this);
    }

    @Override
    public final void onDirectionChanged(boolean rtl) {
        // The flag is read from the helper, not from the rtl argument.
        rightToLeft = progressHelper.isRtl();
    }
}
