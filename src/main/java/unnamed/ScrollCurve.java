package unnamed;

/**
 * Path of a fling along one axis: x(t) = v * t - accel * v * t * t / 2, for t from 0 to span,
 * kept between min and max. Time is counted in units of 2 ms, so a curve lasts span * 2 ms;
 * velocity is in pixels per unit. Offsets are relative to where the fling starts.
 */
public final class ScrollCurve {
    /** How fast a free fling slows down, in pixels per unit squared. */
    private static final float FRICTION = 0.032f;

    public final int span;
    public final float velocity;
    private final float accel;
    private final int min;
    private final int max;

    /** A curve of the given span and deceleration (a fraction of the velocity per unit). */
    public ScrollCurve(int span, float velocity, float accel, int min, int max) {
        this.span = Math.max(span, 0);
        this.velocity = velocity;
        this.accel = accel;
        this.min = min;
        this.max = max;
    }

    /** A free fling: slows down by FRICTION until it stops. */
    public ScrollCurve(float velocity, int min, int max) {
        this(Math.round(Math.abs(velocity) / FRICTION), velocity, min, max, 0);
    }

    private ScrollCurve(int span, float velocity, int min, int max, int unused) {
        // Stops exactly at the end of the span.
        this(span, velocity, span > 0 ? 1.0f / span : 0.0f, min, max);
    }

    /**
     * A fling that stops at distance. A velocity of 0 or one pointing away from distance is
     * replaced by the velocity a free fling needs to get there.
     */
    public static ScrollCurve create(int distance, float velocity, int min, int max) {
        if (distance == 0) {
            return new ScrollCurve(0, velocity, 0.0f, min, max);
        }
        if (velocity * distance <= 0.0f) {
            velocity = Math.signum(distance) * (float) Math.sqrt(2.0f * FRICTION * Math.abs(distance));
        }
        // A curve that stops at its end covers velocity * span / 2.
        int span = Math.max(1, Math.round(2.0f * distance / velocity));
        return new ScrollCurve(span, velocity, 1.0f / span, min, max);
    }

    /** The offset reached elapsedMs after the start. */
    public final int valueAt(int elapsedMs) {
        float t = Math.min(elapsedMs / 2.0f, span);
        float x = velocity * t - accel * velocity * t * t / 2.0f;
        return Math.max(min, Math.min(max, Math.round(x)));
    }

    /** The offset at the end of the curve. */
    public final int getLength() {
        return valueAt(span * 2);
    }
}
