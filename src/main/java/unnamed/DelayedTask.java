/*
 * Base for the session's delayed runnables. schedule first removes any pending post of this task,
 * so calling it again restarts the delay instead of queuing the task twice.
 */
package unnamed;

abstract class DelayedTask implements Runnable {

    final ShareSession owner;

    private DelayedTask(ShareSession owner) {
        this.owner = owner;
    }

    DelayedTask(ShareSession owner, byte marker) {
        this(owner);
    }

    public final void schedule() {
        ShareSession.handler.removeCallbacks(this);
        ShareSession.handler.postDelayed(this, delayMillis());
    }

    protected abstract int delayMillis();
}
