/*
 * Turns a stream of drag points into edge events for a scrollable view. Before a drag starts, the
 * first point is recorded and later points are measured against the touch slop; once a drag
 * qualifies, each move goes through handleEdge, which reports onEdgeReached when the finger is in
 * the top or bottom zone and the view is already scrolled to that end, and onDragEnd otherwise.
 * reset and cancel return to idle; cancel also tells the listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.ViewConfiguration;

public class EdgeDragDetector {

    public EdgeDragDetector( Context context,  Resources res,  Scrollable scrollView,  EdgeDragListener dragListener) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        view = scrollView;
        listener = dragListener;
        edgeSize = res.getDimension(ResourceIds.edgeDragAreaSize);
        clearState();
    }

    public void reset() {
        clearState();
    }

    private void clearState() {
        startPoint.x = -1;
        startPoint.y = -1;
        lastY = -1;
        dragging = false;
    }

    /**
     * Returns true only when this point was reported as an edge hit.
     */
    public final boolean onDrag( float x,  float y) {
        boolean consumed = false;
        if (dragging) {
            final float dy = y - lastY;
            lastY = y;
            consumed = handleEdge(y, SwipeDirection.fromDelta(dy));
        }
        else {
            lastY = y;
            if (startPoint.x != -1 && startPoint.y != -1) {
                final float dx = x - startPoint.x;
                final float dy = y - startPoint.y;
                // Vertical motion needs only half the slop, while horizontal motion counts only
                // when horizontal is set and must pass the full slop; with a slop of 16, a dy of 9
                // qualifies.
                if (Math.abs(dy) > touchSlop / 2 || horizontal &&  Math.abs(dx) > touchSlop) {
                    boolean ready = horizontal;
                    // A mostly sideways move while horizontal is off re-arms from the current
                    // point instead of starting a drag.
                    if (!ready && Math.abs(dx) > Math.abs(dy)) {
                        ready = false;
                        startPoint.x = x;
                        startPoint.y = y;
                    } else ready = true;
                    if (ready) {
                        consumed = handleEdge(y, SwipeDirection.fromDelta(dy));
                        if (!consumed) {
                            // start dragging unless the touch lies within both edge zones
                            if (!isNearTop(y) || !isNearBottom(y)) dragging = true;
                        }
                        else dragging = true;
                    }
                }
            }
            else {
                startPoint.x = x;
                startPoint.y = y;
            }
        }
        return consumed;
    }

    private boolean handleEdge( float y,  int swipeDirection) {
        if (isNearTop(y) && view.isAtTop() && swipeDirection != SwipeDirection.DOWN) listener.onEdgeReached(true);
        else if (isNearBottom(y) && view.isAtBottom() && swipeDirection != SwipeDirection.UP) listener.onEdgeReached(false);
        else {
            listener.onDragEnd();
            return false;
        }
        return true;
    }

    public final void cancel() {
        listener.onDragEnd();
        clearState();
    }

    /**
     * The scroll offset is removed first; with edgeSize 48 and no scroll, y of 30 is near the top,
     * and with a height of 800 any y above 752 is near the bottom.
     */
    private boolean isNearTop(float y) {return y - view.getScrollY() < edgeSize;}

    private boolean isNearBottom(float y) {return y - view.getScrollY() > view.getHeight() - edgeSize;}

    public boolean horizontal;

    protected final EdgeDragListener listener;

    public final Scrollable view;

    private final float edgeSize, touchSlop;

    private final PointF startPoint = new PointF(-1, -1);

    private float lastY = -1;

    private boolean dragging;
}
