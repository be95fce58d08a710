/*
 * When run, sets the owning AdActivity's busy flag to false and does nothing else.
 */
package unnamed;

final class ResetFlagRunnable implements Runnable {
    final AdActivity owner;

    ResetFlagRunnable(AdActivity adActivity) {
        owner = adActivity;
    }

    @Override
    public final void run() {
        owner.busy = false;
    }
}
