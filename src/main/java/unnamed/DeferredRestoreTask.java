/*
 * Native task that loads the ad filter when run, and skips the load if AdFilter reports it is
 * already loaded.
 */
package unnamed;

public final class DeferredRestoreTask extends NativeTask {
    private DeferredRestoreTask() {
    }

    public DeferredRestoreTask(byte b) {
        this();
    }

    @Override
    public final void run() {
        if (!AdFilter.isLoaded()) {
            AdFilter.load();
        }
    }
}
