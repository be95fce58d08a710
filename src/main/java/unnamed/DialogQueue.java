/*
 * Shows queued dialogs one at a time, and builds each from its factory only when it reaches the
 * screen. enqueue appends an entry and tries showNext. showNext takes the first entry bound to the
 * active tab or to no tab, makes it activeDialog and shows it. The dismiss listener clears
 * activeDialog and calls showNext again, so the queue drains in order while entries for other tabs
 * wait.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class DialogQueue {
    private final DialogHost host;
    public final List queue;
    public QueuedDialog activeDialog;
    private boolean enabled;

    public DialogQueue(DialogHost host) {
        this.enabled = true;
        this.host = host;
        this.queue = new ArrayList();
    }

    public final void enqueue(TabLoader factory, Tab tab) {
        queue.add(new QueuedDialog(factory, tab));
        this.showNext();
    }

    public final void showNext() {
        Tab currentTab = this.host.getActiveTab();
        // Nothing is shown while the queue is disabled or while another dialog is still active.
        if (this.enabled && this.activeDialog == null) {
            for (QueuedDialog queuedDialog : (List<QueuedDialog>) this.queue) {
                // Only dialogs bound to the active tab, or to no tab, are shown.
                if (queuedDialog.tab == currentTab || queuedDialog.tab == null) {
                    this.queue.remove(queuedDialog);
                    this.activeDialog = queuedDialog;
                    Activity activity = this.host.getActivity();
                    queuedDialog.dialog = queuedDialog.factory.createProvider(activity);
                    ManagedDialog dialog = queuedDialog.dialog;
                    dialog.setOnDismissListener(new QueueDismissListener(this));
                    dialog.setOnCancelListener(new QueueCancelListener(this, queuedDialog));
                    dialog.show();
                    break;
                }
            }
        }
    }
}
