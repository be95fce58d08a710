/*
 * Restores the folder dialog after the new-folder name dialog closes: it clears the fragment's
 * reference to that dialog and reapplies the soft-input mode that was saved before the dialog
 * opened.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.Window;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    DialogDismissListener(FolderDialogFragment fragment, Window window, int mode) {
        super();
        this.fragment = fragment;
        this.window = window;
        this.flags = mode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.fragment.nameDialog = null;
        SoftInputModeHelper.setModeDelayed(this.window, this.flags);
    }

    private final FolderDialogFragment fragment;
    final Window window;
    final int flags;
}
