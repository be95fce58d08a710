package unnamed;

/**
 * Runs once when the fragment that holds it (BaseFragment.pendingCallback) goes away.
 */
public interface DialogCallback {
    void onDialogDone();
}
