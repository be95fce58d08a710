/*
 * Runnable that posts a new LayoutEvent to the EventBus each time it runs.
 */
package unnamed;

final class PostEventTask implements Runnable {

    final LayoutHost owner;

    PostEventTask(LayoutHost layoutHost) {
        owner = layoutHost;
    }

    @Override
    public final void run() {
        EventBus.post(new LayoutEvent());
    }

}
