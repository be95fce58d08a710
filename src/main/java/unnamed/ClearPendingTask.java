/*
 * Runnable that clears the feed view's selection and its pending-tap flag; the gesture listener
 * posts it 100 ms after it acts on a tap.
 */
package unnamed;

final class ClearPendingTask implements Runnable {
    final DiscoverView view;

    ClearPendingTask(DiscoverView discoverView)
    {
        this.view = discoverView;
    }

    @Override // java.lang.Runnable
    public final void run()
    {
        this.view.clearPending();
    }
}
