package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that animates while frames keep arriving: each frame asks for one redraw, and the
 * animation stops once no frame has come for a second.
 */
public class FrameTrackingView extends View {
    /** When the last frame came. */
    public static final class FrameInfo {
        public long lastFrameNanos;
    }

    public final FrameInfo frameInfo = new FrameInfo();
    public boolean animating;
    public boolean redrawPending;
    private final Runnable frameCheck = new FrameCheckRunnable(this);
    private final Runnable deferredRefresh = new DeferredRefreshRunnable(this);

    public FrameTrackingView(Context context) {
        super(context);
    }

    public FrameTrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Records a new frame and redraws for it on the next pass, starting the animation if idle. */
    public final void onFrame() {
        frameInfo.lastFrameNanos = System.nanoTime();
        redrawPending = true;
        post(deferredRefresh);
        if (!animating) {
            animating = true;
            postDelayed(frameCheck, 100L);
        }
    }

    static void redraw(FrameTrackingView view) {
        view.redrawPending = false;
        view.invalidate();
    }

    static void stopAnimation(FrameTrackingView view) {
        view.animating = false;
        view.redrawPending = false;
        view.removeCallbacks(view.frameCheck);
        view.removeCallbacks(view.deferredRefresh);
    }
}
