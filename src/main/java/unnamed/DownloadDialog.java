/*
 * Presents DownloadLocationFragment for the controller's download. Through
 * CompressionCheckListener, its close is routed to onDismissed, which notifies any dismiss
 * listener and then calls controller.finish.
 */
package unnamed;

import android.content.Context;

final class DownloadDialog extends AbstractDialogPresenter {
    @Override
    public final BaseFragment createDialog() {
        BaseFragment dialog = DownloadLocationFragment
                .newInstance(controller.download);
        dialog.pendingCallback = new CompressionCheckListener(this);
        return dialog;
    }

    final void onDismissed() {
        if (dismissListener != null)
            dismissListener.onDismiss(this);
        controller.finish();
    }

    public DownloadDialog(DownloadDialogController controller, Context context) {
        // The context must be an AdController, or this cast throws ClassCastException.
        super(((AdController) (context)));
        this.controller = controller;
    }

    final DownloadDialogController controller;
}
