/*
 * Reports where a touch comes to rest. addTouch stores timestamped points, drops the oldest until
 * the bounding box of the rest has a diagonal within swipe_max_distance, and posts this Runnable
 * on the view. The Runnable fires timeoutMs after the oldest kept point unless later points push
 * that point out; run then hands the newest point to the listener and clears.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import com.opera.android.mini.R;

import java.util.LinkedList;
import java.util.List;

public final class SwipeTracker implements Runnable {

	private static final Rect scratchRect = new Rect();
	private final int maxDistanceSquared;
	private final long timeoutMs;
	private final List points;
	private final SwipeListener listener;
	private final View view;

	private SwipeTracker(SwipeListener listener, View view, long millis) {
		this.listener = listener;
		this.view = view;
		timeoutMs = millis;
		points = new LinkedList();
		Resources resources = view.getResources();
		int swipeMaxDistance = resources.getDimensionPixelSize(R.dimen.swipe_max_distance);
		maxDistanceSquared = swipeMaxDistance * swipeMaxDistance;
	}

	public static SwipeTracker create(SwipeListener listener, View view, long millis) {
		return new SwipeTracker(listener, view, millis);
	}

	public static SwipeTracker createWithDefaultDuration(SwipeListener listener, View view) {
		Resources resources = view.getResources();
		int timeoutMs = resources.getInteger(ActivityHelper.swipe_timeout);
		return create(listener, view, timeoutMs);
	}

	public final void addTouch(float x, float y) {
		TouchPoint touch = new TouchPoint(this, x, y, SystemClock.elapsedRealtime());
		points.add(touch);
		long durationMs;
		TouchPoint lastPoint;
		TouchPoint firstPoint;

		// The first point posts with age 0, which gives a full timeoutMs delay.
		if (points.size() != 1) {
			int beforeSize = points.size();

			// Drop the oldest points until the remaining ones fit within the allowed distance
			while (true) {
				// Bottom takes the smallest y and top the largest, so height() is negative;
				// squaring hides the sign.
				Rect rect = scratchRect;
				rect.left = Integer.MAX_VALUE;
				rect.bottom = Integer.MAX_VALUE;
				rect.right = Integer.MIN_VALUE;
				rect.top = Integer.MIN_VALUE;

				for (Object obj : points) {
					TouchPoint pt = (TouchPoint) obj;
					rect.left = Math.min(rect.left, pt.x);
					rect.bottom = Math.min(rect.bottom, pt.y);
					rect.right = Math.max(rect.right, pt.x);
					rect.top = Math.max(rect.top, pt.y);
				}

				// A lone point has a zero box, so at least one point always remains. With a max
				// distance of 50, points at x 0, 10 and 200 first drop x 0 (width 200), then x 10
				// (width 190).
				if ((float) (rect.width() * rect.width() + rect.height() * rect.height()) > (float) maxDistanceSquared) {
					points.remove(0);
				} else {
					break;
				}
			}

			if (beforeSize != points.size()) {
				lastPoint = (TouchPoint) points.get(points.size() - 1);
				firstPoint = (TouchPoint) points.get(0);
				durationMs = lastPoint.timeMs - firstPoint.timeMs;
			} else {
				// -1 means nothing was dropped, so the timer already posted for the same oldest
				// point keeps running.
				durationMs = -1L;
			}
		} else {
			lastPoint = (TouchPoint) points.get(points.size() - 1);
			firstPoint = (TouchPoint) points.get(0);
			durationMs = lastPoint.timeMs - firstPoint.timeMs;
		}

		if (durationMs >= 0L) {
			view.removeCallbacks(this);
			// A timeout of 500 with kept points at 300 and 420 ms gives a delay of 380 ms, firing
			// at 800, which is 500 after the oldest point.
			view.postDelayed(this, timeoutMs - durationMs);
		}
	}

	public final void clear() {
		points.clear();
		view.removeCallbacks(this);
	}

	@Override
	public final void run() {
		if (null != listener && points.size() > 0) {
			TouchPoint touch = (TouchPoint) points.get(points.size() - 1);
			listener.onSwipe(touch.x, touch.y);
		}
		clear();
	}
}
