/*
 * Forwards a button click to a DialogInterface listener, passing the dialog and the button's id.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

final class DialogButtonClickListener implements android.view.View.OnClickListener {
    final ActionDialog dialog;
    private final int which;
    private final DialogInterface.OnClickListener listener;

    public DialogButtonClickListener(ActionDialog actionDialog, int whichButton,
            DialogInterface.OnClickListener listener2) {
        dialog = actionDialog;
        which = whichButton;
        listener = listener2;
    }

    @Override
    public final void onClick(View v) {
        // Clicks arriving while the dialog is not showing are dropped.
        if (dialog.isShowing()) {
            listener.onClick(dialog, which);
        }
    }
}
