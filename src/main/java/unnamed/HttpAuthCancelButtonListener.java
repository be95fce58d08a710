/*
 * Cancel-button handler for the HTTP auth dialog; it notifies the listener through
 * HttpAuthDialog.onCancel and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class HttpAuthCancelButtonListener implements DialogInterface.OnClickListener {
    final HttpAuthDialog dialog;

    HttpAuthCancelButtonListener(HttpAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.onCancel();
        dialogInterface.dismiss();
    }
}
