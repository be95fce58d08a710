/*
 * On dismissal, frees the queue's active slot and shows the next eligible dialog, so waiting
 * dialogs can appear.
 */
package unnamed;

import android.content.DialogInterface;

final class QueueDismissListener implements DialogInterface.OnDismissListener {
    final DialogQueue queue;

    QueueDismissListener(DialogQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        queue.activeDialog = null;
        queue.showNext();
    }
}
