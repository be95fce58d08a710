/*
 * Keeps the new-folder dialog's positive button enabled only for a name the fragment accepts that
 * also differs from every title in the current list.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class FolderNameWatcher implements TextWatcher {

    FolderNameWatcher(FolderDialogFragment fragment, ActionDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        boolean enabled = this.fragment.isValidName(text);
        if (enabled) {
            ListItem folderItem = null;
            // Exact, case-sensitive match against the adapter's item titles; typing a name already
            // shown disables the button, and an empty folder's placeholder header is compared too.
            for (Object obj : this.fragment.folderAdapter.items) {
                ListItem item = (ListItem) obj;
                if (item.getTitle(this.fragment.getResources()).equals(text)) {
                    folderItem = item;
                    break;
                }
            }
            enabled = folderItem == null;
        }
        this.dialog.setPositiveButtonEnabled(enabled);
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    private final FolderDialogFragment fragment;
    final ActionDialog dialog;
}
