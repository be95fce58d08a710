/*
 * Completion callback for an unavailable download: clears the fragment's pendingCheck and
 * re-evaluates its Save button.
 */
package unnamed;

final class LocationUpdateRunnable implements Runnable {
    final DownloadLocationFragment fragment;

    LocationUpdateRunnable(DownloadLocationFragment dlf) {
        this.fragment = dlf;
    }

    @Override
    public final void run() {
        this.fragment.pendingCheck = null;
        this.fragment.updateSaveButton();
    }
}
