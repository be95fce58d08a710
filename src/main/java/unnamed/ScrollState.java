package unnamed;

import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Where a two-axis scroll is: axis A is the horizontal scroll position, axis B the vertical drag
 * offset. The tab switcher advances it while drawing, from startTime and duration.
 */
public final class ScrollState {
    /** Duration of startScroll, in ms. */
    private static final int SCROLL_DURATION = 250;

    public int phase = ScrollPhase.IDLE;
    public long startTime;
    public int duration;
    public float progress = 1.0f;
    public Interpolator interpolator = new DecelerateInterpolator();
    public ScrollCurve curveA;
    public ScrollCurve curveB;
    public int startA;
    public int startB;
    public int posA;
    public int posB;
    public int targetA;
    public int targetB;

    /** Scrolls from (x, y) by (dx, dy) along the interpolator. */
    public final void startScroll(int x, int y, int dx, int dy) {
        phase = ScrollPhase.SCROLL;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        duration = SCROLL_DURATION;
        progress = 0.0f;
        curveA = null;
        curveB = null;
        startA = x;
        startB = y;
        posA = x;
        posB = y;
        targetA = x + dx;
        targetB = y + dy;
    }

    /** Flings along the two curves from (x, y). */
    public final void startFling(int x, int y, ScrollCurve a, ScrollCurve b) {
        phase = ScrollPhase.FLING;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        duration = Math.max(a.span, b.span) * 2;
        progress = 0.0f;
        curveA = a;
        curveB = b;
        startA = x;
        startB = y;
        posA = x;
        posB = y;
        targetA = x + a.getLength();
        targetB = y + b.getLength();
    }
}
