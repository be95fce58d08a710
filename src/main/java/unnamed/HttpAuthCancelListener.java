/*
 * Handles a cancelled HTTP auth dialog, such as a back press, by forwarding to
 * HttpAuthDialog.onCancel.
 */
package unnamed;

import android.content.DialogInterface;

final class HttpAuthCancelListener implements DialogInterface.OnCancelListener {
    final HttpAuthDialog dialog;

    HttpAuthCancelListener(HttpAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.dialog.onCancel();
    }
}
