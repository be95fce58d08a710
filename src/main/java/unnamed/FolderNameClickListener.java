/*
 * Handles the new-folder dialog's buttons. On the positive button the typed name and the parent
 * folder go to findFolder; a non-null result becomes the current folder and the view refreshes,
 * while null shows a short toast. Either button dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class FolderNameClickListener implements DialogInterface.OnClickListener {

    public FolderNameClickListener(FolderDialogFragment fragment, EditText editText) {
        super();
        this.fragment = fragment;
        this.editText = editText;
        // Captured at construction, so the parent is the folder shown when the dialog opened.
        this.folder = fragment.folder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            final CharSequence newFolderName = this.editText.getText();
            final String folderName = newFolderName.toString();
            FolderItem2 modalFolder = this.fragment.findFolder(folderName, folder);
            if (modalFolder != null) {
                this.fragment.folder = modalFolder;
                this.fragment.refresh();
            } else {
                Toast.makeText(this.fragment.rootView.getContext(), this.fragment.getResources().getString(LayoutIds.dQ),
                        Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }

    private final FolderDialogFragment fragment;
    final EditText editText;
    private final FolderItem2 folder;
}
