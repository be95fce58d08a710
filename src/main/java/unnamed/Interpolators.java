/*
 * Shared, reusable interpolator instances for animations.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class Interpolators {
    public static final Interpolator ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();
    public static final Interpolator ACCELERATE = new AccelerateInterpolator();
    public static final Interpolator DECELERATE = new DecelerateInterpolator();
    /**
     * A factor above the default of 1 gives a stronger ease-out. STRONG, at 2.5, slows toward the
     * end more than MEDIUM, at 1.5.
     */
    public static final DecelerateInterpolator DECELERATE_MEDIUM = new DecelerateInterpolator(1.5f);
    public static final DecelerateInterpolator DECELERATE_STRONG = new DecelerateInterpolator(2.5f);
}
