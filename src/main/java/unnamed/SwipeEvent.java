/*
 * Posted only for swipes of at least one unit in either direction; a negative distance counts as
 * forward.
 */
package unnamed;

public class SwipeEvent {
    public final boolean forward;

    private SwipeEvent(boolean forward) {
        this.forward = forward;
    }

    public static void post(float distance) {
        if (Math.abs(distance) >= 1.0f) {
            EventBus.post(new SwipeEvent(distance < 0.0f));
        }
    }
}
