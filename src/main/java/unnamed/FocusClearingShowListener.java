/*
 * Show listener that ActionDialog installs itself in onCreate, then forwarding to the listener
 * kept by its own setOnShowListener override.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class FocusClearingShowListener implements DialogInterface.OnShowListener {
    final ActionDialog dialog;

    FocusClearingShowListener(ActionDialog actionDialog) {
        dialog = actionDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // With hideKeyboardOnShow set and an EditText focused, the keyboard is shown for that
        // field.
        if (dialog.hideKeyboardOnShow && dialog.getCurrentFocus() instanceof EditText) {
            ViewUtils.showKeyboard(dialog.getCurrentFocus());
        }
        if (dialog.showListener != null) {
            dialog.showListener.onShow(dialogInterface);
        }
    }
}
