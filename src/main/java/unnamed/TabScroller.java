package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the tab switcher's gestures into movement of its ScrollHost: drags move it at once,
 * flings start its controller, taps go to the host.
 */
public final class TabScroller implements GestureDetector.OnGestureListener {
    public final ScrollHost host;
    public final ScrollController controller = new ScrollController();

    public TabScroller(ScrollHost host) {
        this.host = host;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        host.onTapAt(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A finger moving left scrolls towards later tabs; one moving up raises the tab.
        int position = Math.max(0, Math.min(host.getMaxScroll(), host.getScrollPosition() + Math.round(distanceX)));
        int offset = Math.max(0, host.getDragOffset() + Math.round(distanceY));
        host.setScrollPosition(position, offset);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        controller.fling(host, -velocityX, -velocityY);
        return true;
    }
}
