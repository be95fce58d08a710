/*
 * Passes a dialog cancel on to its queued entry, which calls the factory's onCancel. Showing the
 * next dialog is left to the dismiss listener.
 */
package unnamed;

import android.content.DialogInterface;

final class QueueCancelListener implements DialogInterface.OnCancelListener {
    final QueuedDialog dialog;
    final DialogQueue queue;

    QueueCancelListener(DialogQueue queue, QueuedDialog queuedDialog) {
        this.queue = queue;
        this.dialog = queuedDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialog.cancel();
    }
}
