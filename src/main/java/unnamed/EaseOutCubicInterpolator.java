/*
 * Maps progress t to (t - 1)^3 + 1, so motion starts fast and eases into 1; 0.5 gives 0.875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutCubicInterpolator implements Interpolator {
   public final float getInterpolation(float input) {
      --input;
      return input * input * input + 1.0F;
   }
}
