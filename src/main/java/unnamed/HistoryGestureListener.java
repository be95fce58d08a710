/*
 * Gesture handling that scrolls the history list by hand. A down event re-enables clicks, a drag
 * scrolls within bounds and suppresses clicks so the lifted finger does not click a row, and a
 * fling starts a Scroller whose steps run when the view, itself a Runnable, is posted. Dragging
 * and flinging are ignored while the view has a transition running.
 */
package unnamed;

import android.view.MotionEvent;
import android.widget.Scroller;

import com.opera.android.history.HistoryAdapterView;

public final class HistoryGestureListener extends GestureListener {
    final HistoryAdapterView view;

    private HistoryGestureListener(HistoryAdapterView view) {
        this.view = view;
    }

    public HistoryGestureListener(HistoryAdapterView view, byte flag) {
        this(view);
    }

    @Override
    public final boolean handleDown(MotionEvent event) {
        HistoryAdapterView.setSuppressClicks(this.view, false);
        return false;
    }

    @Override
    public final boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = false;

        if (!this.view.hasTransition()) {
            HistoryAdapterView.setSuppressClicks(this.view, true);
            // Clamps to the range 0 to max: with scrollY 100, a drag of 50 and max 120 the result
            // is 120.
            int newScroll = Math.max(0, Math.min(this.view.getScrollY() + (int) distanceY, HistoryAdapterView.getMaxScrollOf(this.view)));
            HistoryAdapterView.scrollTo2(this.view, newScroll);
            result = true;
        }

        return result;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;

        if (velocityY != 0.0F) {
            // Stops any earlier fling and removes its pending posts before starting a new one.
            if (HistoryAdapterView.getScroller(this.view) != null) {
                HistoryAdapterView.getScroller(this.view).abortAnimation();
                this.view.removeCallbacks(this.view);
                HistoryAdapterView.setScroller(this.view, null);
            }

            if (!this.view.hasTransition()) {
                HistoryAdapterView.setScroller(this.view, new Scroller(this.view.getContext()));
                int maxScroll = HistoryAdapterView.getMaxScrollOf(this.view);

                // With nothing to scroll, the new scroller stays set but no fling starts and the
                // gesture is not consumed.
                if (maxScroll > 0) {
                    int startY = this.view.getScrollY();
                    // Velocity is negated because content moves opposite to the finger; the
                    // 10000-pixel margins beyond 0 and max let the fling travel past the ends.
                    HistoryAdapterView.getScroller(this.view).fling(0, startY, 0, (int) -velocityY, 0, 0, -10000, maxScroll + 10000);
                    this.view.post(this.view);
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }
}
