/*
 * Builds and starts a scale-and-fade animation on a view, pivoted on the corner chosen by gravity.
 * scaleIn and scaleOut read both durations from resources and pass fixed sizes and interpolators
 * to buildScale. buildScale ends any animator tagged on the view, builds scaleX, scaleY and alpha
 * animators that play together, sets the pivot once the view has a size, and starts the group
 * through ActivityHelper.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Scale and fade animations for views.
 */
public final class ScaleAnimations {

    /**
     * Holds the pivot as fractions of width and height, and is shared between calls.
     */
    private static final PointF SCRATCH_POINT = new PointF();

    /**
     * Builds an animation on the given view that scales
     * up from a smaller size to normal size and fades it in.
     */
    public static AnimatorBase scaleIn(View v, int gravity) {
        Resources r = v.getResources();
        int scaleDur = r.getInteger(ActivityHelper.fading_element_scale_duration);
        int fadeDur = r.getInteger(ActivityHelper.fading_element_alpha_duration);
        // Grows from 0.9 to full size while fading in to alpha 1, with keepFill false.
        return buildScale(v, gravity, 0.9f, 1f, scaleDur, Interpolators.DECELERATE_STRONG,
                1f, fadeDur, Interpolators.DECELERATE_MEDIUM, false);
    }

    /**
     * Builds an animation on the given view that scales
     * down from normal to a smaller size and fades it out.
     */
    public static AnimatorBase scaleOut(View v, int gravity) {
        Resources r = v.getResources();
        int scaleDur = r.getInteger(ActivityHelper.fading_element_scale_duration);
        int fadeDur = r.getInteger(ActivityHelper.fading_element_alpha_duration);
        // Shrinks from full size to 0.9 while fading out to alpha 0, with keepFill true.
        return buildScale(v, gravity, 1f, 0.9f, scaleDur, Interpolators.DECELERATE_STRONG,
                0f, fadeDur, Interpolators.DECELERATE_MEDIUM, true);
    }

    private static AnimatorBase buildScale(View v, int gravity,
                                           float scaleFrom, float scaleTo, int scaleDur,
                                           Interpolator scaleInterpolator,
                                           float alphaTo, int alphaDur,
                                           Interpolator alphaInterpolator, boolean keepFill) {
        // An unknown gravity keeps the pivot of the previous call.
        PointF scratch = SCRATCH_POINT;
        // gravity is 1-based: gravity 2 reads cases[1]. A value below 1, or above the number of
        // PivotCorner values, throws ArrayIndexOutOfBoundsException.
        switch (PivotCornerSwitch.cases[gravity - 1]) {
            case 1:
                scratch.set(0f, 0f);
                break;
            case 2:
                // Top right: with a laid-out width of 200, the pivot lands at x 200, y 0.
                scratch.set(1f, 0f);
                break;
            case 3:
                scratch.set(0f, 1f);
                break;
            case 4:
                scratch.set(1f, 1f);
                break;
            default:
                break;
        }
        float pivotX = SCRATCH_POINT.x;
        float pivotY = SCRATCH_POINT.y;

        View target = v;
        // Any animator still tagged on the view is ended before the start values are read.
        ViewStateRestorer.finishTag(target);

        PropertyAnimator scaleXAnimator = PropertyAnimator.ofFloat(target, "scaleX",
                new float[]{ActivityHelper.getScaleX(target, scaleFrom), scaleTo});
        scaleXAnimator.setDuration(scaleDur);
        scaleXAnimator.setInterpolator(scaleInterpolator);

        PropertyAnimator scaleYAnimator = PropertyAnimator.ofFloat(target, "scaleY",
                new float[]{ActivityHelper.getScaleY(target, scaleFrom), scaleTo});
        scaleYAnimator.setDuration(scaleDur);
        scaleYAnimator.setInterpolator(scaleInterpolator);

        PropertyAnimator alphaAnimator = PropertyAnimator.ofFloat(target, "alpha",
                new float[]{ActivityHelper.getAlpha(target), alphaTo});
        alphaAnimator.setDuration(alphaDur);
        alphaAnimator.setInterpolator(alphaInterpolator);

        AnimatorGroup animator = new AnimatorGroup();
        // All three animators start together; the scale and fade durations can differ.
        animator.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);

        // If the view has no size yet, the pivot is applied on its next pre-draw instead.
        PivotOnPreDrawListener.applyWhenLaidOut(target, pivotX, pivotY);
        ActivityHelper.startAnimator(animator, target, keepFill);

        return animator;
    }
}
