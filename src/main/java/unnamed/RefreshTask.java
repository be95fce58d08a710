/*
 * Calls DiscoverSdk.listener.onError when a listener is set; otherwise does nothing.
 */
package unnamed;

final class RefreshTask implements Runnable {
    @Override
    public final void run() {
        if (DiscoverSdk.listener != null) {
            DiscoverSdk.listener.onError();
        }
    }
}
