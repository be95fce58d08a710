/*
 * A check posted to the handler; it clears the scheduled flag first so checkImpression can
 * reschedule while the ad isn't yet viewable.
 */
package unnamed;

final class ImpressionTask implements Runnable {

    final ImpressionTracker tracker;

    ImpressionTask(ImpressionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        tracker.scheduled = false;
        tracker.checkImpression();
    }
}
