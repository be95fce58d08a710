package unnamed;

/**
 * Posted by PreDrawListener on the first pre-draw pass, in place of the one-second timeout: runs
 * the timed action then.
 */
final class PreDrawRunnable implements Runnable {
    final PreDrawListener listener;

    PreDrawRunnable(PreDrawListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.owner.fire();
    }
}
