/*
 * Interpolator that rises linearly to 1 during the first ratio of the time, then dips by up to 0.3
 * along half a sine wave and returns to 1 at t = 1; fromVelocity derives the ramp share and the
 * total duration.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class DampedSineInterpolator implements Interpolator {
    private final float amplitude;
    private final float ratio;
    public final int duration;

    public static DampedSineInterpolator createDefault() {
        return new DampedSineInterpolator(360, 0.5f);
    }

    public static DampedSineInterpolator fromVelocity(float velocity, int delta) {
        velocity = -velocity;
        // The velocity is used only when, after negation, it is nonzero and has the same sign as
        // delta; otherwise the 360 and 0.5 default applies. Example: velocity -2 and delta 200
        // give time 100, duration 280 and ratio about 0.357.
        if (velocity != 0.0f && (delta >= 0) == (velocity >= 0.0f)) {
            int time = (int) (((float)delta) / velocity);
            if (time > 180) {
                return createDefault();
            }
            int duration = time + 180;
            return new DampedSineInterpolator(duration, ((float)time) / ((float)duration));
        }
        return createDefault();
    }

    private DampedSineInterpolator(int duration, float ratio) {
        this.duration = duration;
        this.ratio = ratio;
        amplitude = 0.3f;
    }

    @Override
    public final float getInterpolation(float t) {
        if (t < ratio) {
            // With ratio 0 this branch never runs, so the curve starts directly on the sine dip.
            return t / ratio;
        }
        float amplitude = this.amplitude;
        return 1.0f - (((float)Math.sin(3.141592653589793d * ((double)((t - ratio) / (1.0f - ratio))))) * amplitude);
    }
}
