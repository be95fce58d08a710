/*
 * Base for the share flow's message dialogs: subclasses fill an ActionDialog in buildDialog, and
 * the fragment itself listens to the dialog's buttons.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class BaseShareDialog extends BaseDialogFragment implements DialogInterface.OnClickListener {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        ActionDialog dialog = new ActionDialog(getActivity());
        buildDialog(dialog);
        return dialog;
    }

    protected abstract void buildDialog(ActionDialog dialog);

    protected void onRetry() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button dismisses the dialog and then calls onRetry, which does nothing
        // unless overridden; any other button cancels instead.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            onRetry();
        } else {
            dialog.cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Posts the task to the handler, so the DismissEvent that closes the share fragment goes
        // out after this cancel callback has returned.
        ShareSession.handler.post(new DismissTask(this));
    }
}
