package unnamed;

/**
 * Runs the action of a DelayedCallback once: on the first of the load result and the delay.
 */
final class DelayedCallbackTimeout implements Runnable {
    final DelayedCallback owner;

    DelayedCallbackTimeout(DelayedCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The second call, from whichever of the two comes later, does nothing.
        if (!this.owner.done) {
            this.owner.done = true;
            this.owner.action.run();
        }
    }
}
