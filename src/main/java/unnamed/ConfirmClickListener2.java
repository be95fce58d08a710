/*
 * Handles both buttons of the title dialog: OK reads the typed title and posts it as a TitleEvent,
 * and any other button cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {

    final EditTitleDialog owner;
    final EditText input;

    ConfirmClickListener2(EditTitleDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String title = input.getText().toString();
            dialog.dismiss();
            EditTitleDialog.postTitle(title);
        } else {
            // For a dialog fragment, cancelling reaches EditTitleDialog.onCancel, which posts a
            // null title.
            dialog.cancel();
        }
    }
}
