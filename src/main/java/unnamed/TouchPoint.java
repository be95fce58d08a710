/*
 * Immutable touch sample: coordinates truncated to int and an elapsed-realtime timestamp in
 * milliseconds.
 */
package unnamed;

final class TouchPoint {

	public final long timeMs;
	public final int x;
	public final int y;
	final SwipeTracker tracker;

	public TouchPoint(SwipeTracker tracker, float x, float y, long time) {
		this.tracker = tracker;
		this.x = (int) x;
		this.y = (int) y;
		timeMs = time;
	}
}
