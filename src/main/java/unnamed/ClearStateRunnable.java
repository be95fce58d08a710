/*
 * A stateless Runnable that calls the controller's static clearState when it runs.
 */
package unnamed;

final class ClearStateRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        BrowserViewController.clearState();
    }
}
