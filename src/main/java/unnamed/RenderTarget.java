package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Scroller;

/**
 * Turns touches on a page engine view into page moves and engine input: a drag scrolls, a fling
 * scrolls on, a pinch zooms around its focus, a tap and a press go to the engine, and a long press
 * opens the page context menu on what the engine found under it, or else the text selection menu. The text selection menu passes its gestures on to it as well.
 */
public final class RenderTarget implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, Runnable {
    /** The view whose touches these are. */
    public final BrowserContentView view;
    /** The down event of the touch in progress; null when no finger is down. */
    public MotionEvent activeTouch;
    /** Told when a scroll or fling moved the page, so a selection shown on it follows. */
    public TextSelectionListener flingTarget;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Scroller scroller;
    private boolean scrolling;
    private final int[] location = new int[2];
    /** The delay between two fling frames. */
    private static final long FRAME_MS = 16L;

    RenderTarget(BrowserContentView view) {
        this.view = view;
        this.gestureDetector = new GestureDetector(view.getContext(), this);
        this.scaleDetector = new ScaleGestureDetector(view.getContext(), this);
        this.scroller = new Scroller(view.getContext());
    }

    private BrowserViewController controller() {
        return view.viewController;
    }

    final boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_CANCEL && controller() != null) {
                controller().cancelTouch();
            }
            if (activeTouch != null) {
                activeTouch.recycle();
                activeTouch = null;
            }
            scrolling = false;
        }
        return true;
    }

    /** Stops a running fling. */
    public final void clear() {
        scroller.forceFinished(true);
        view.removeCallbacks(this);
    }

    /** Converts the screen point in place to view coordinates. */
    public final void transformPoint(int[] point) {
        view.getLocationOnScreen(location);
        point[0] -= location[0];
        point[1] -= location[1];
    }

    /** Converts the point in place from view to screen coordinates. */
    public final void mapToScreen(int[] point) {
        view.getLocationOnScreen(location);
        point[0] += location[0];
        point[1] += location[1];
    }

    /** Redraws the view. */
    public final void invalidate() {
        view.invalidate();
    }

    /** Converts the screen point in place to page coordinates. */
    public final void toPageCoordinates(int[] point) {
        BrowserViewController c = controller();
        transformPoint(point);
        int x = point[0] + c.scrollX;
        int y = point[1] + c.scrollY;
        point[0] = c.a(x, y, c.scale);
        point[1] = c.j(y, c.scale);
    }

    /** Scrolls the page by dx, dy pixels, within its bounds. */
    public final void scrollBy(int dx, int dy) {
        BrowserViewController c = controller();
        if (c == null) {
            return;
        }
        c.setBounds(c.scale, c.scrollX + dx, c.scrollY + dy + c.toolbarState.offset, false);
        if (flingTarget != null) {
            flingTarget.onSelectionChanged();
        }
    }

    /** One frame of a fling. */
    @Override
    public final void run() {
        BrowserViewController c = controller();
        if (c == null || !scroller.computeScrollOffset()) {
            return;
        }
        scrollBy(scroller.getCurrX() - c.scrollX, scroller.getCurrY() - c.scrollY);
        if (!scroller.isFinished()) {
            view.postDelayed(this, FRAME_MS);
        }
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        clear();
        if (activeTouch != null) {
            activeTouch.recycle();
        }
        activeTouch = MotionEvent.obtain(event);
        // The engine tells what lies under the finger (setCookieInfo) as the touch goes down.
        controller().pendingDialog = null;
        controller().onTouchDown(Math.round(event.getX()), Math.round(event.getY()));
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
        controller().showPressFeedback();
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        BrowserViewController c = controller();
        c.setTapPosition(Math.round(event.getX()), Math.round(event.getY()));
        c.performTap();
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
        if (!scrolling) {
            scrolling = true;
            controller().onScrollStarted();
        }
        scrollBy(Math.round(dx), Math.round(dy));
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        BrowserViewController c = controller();
        c.cancelTouch();
        // On a link, image or field the page context menu opens; elsewhere text selection starts.
        if (c.pendingDialog != null) {
            c.frameNavigator.handleKey(c.pendingDialog);
            return;
        }
        int[] point = {Math.round(event.getRawX()), Math.round(event.getRawY())};
        toPageCoordinates(point);
        c.setOffset(point[0], point[1]);
    }

    @Override
    public final boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        BrowserViewController c = controller();
        scroller.fling(c.scrollX, c.scrollY, -Math.round(velocityX), -Math.round(velocityY),
                0, Math.max(0, c.getHorizontalRange()), c.getTopOffset(), Math.max(c.getTopOffset(), c.getVerticalRange()));
        c.handleFastScroll(c.scrollY, -velocityY, c.getVerticalRange() + c.viewHeight);
        view.postDelayed(this, FRAME_MS);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        clear();
        return controller() != null;
    }

    /** Zooms so that the point under the pinch focus stays where it is. */
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        BrowserViewController c = controller();
        int newScale = c.clampToWidth(Math.round(c.scale * detector.getScaleFactor()));
        if (newScale == c.scale) {
            return false;
        }
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        int x = Math.round((c.scrollX + focusX) * newScale / c.scale - focusX);
        int y = Math.round((c.scrollY + focusY) * newScale / c.scale - focusY);
        c.setBounds(newScale, x, y + c.toolbarState.offset, false);
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
