/*
 * Opens the name prompt for a new folder when the toolbar button is tapped. It builds an
 * ActionDialog around an inflated EditText, wires FolderNameClickListener to both buttons and
 * FolderNameWatcher to text edits, and records the dialog on the fragment so onDestroy can close
 * it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

final class FolderButtonClickListener implements View.OnClickListener {

    FolderButtonClickListener(FolderButtonProvider provider) {
        super();
        this.provider = provider;
    }

    @Override
    public final void onClick(View view) {
        FolderDialogFragment fragment = this.provider.fragment;
        // Saved before switching to the default mode so that DialogDismissListener can put it back
        // when the dialog goes away.
        int savedMode = SoftInputModeHelper.getMode();
        ActionDialog nameDialog = new ActionDialog(fragment.rootView.getContext());
        EditText editText = (EditText)LayoutInflater.from(fragment.rootView.getContext())
                .inflate(LayoutIds.ac, null, false);
        FolderNameClickListener listener = new FolderNameClickListener(fragment, editText);
        nameDialog.setTitle(LayoutIds.dP);
        nameDialog.setPositiveButton(LayoutIds.fI, listener);
        nameDialog.setNegativeButton(LayoutIds.ci, listener);
        String folderName = fragment.rootView.getContext().getResources().getString(LayoutIds.dR);
        editText.setText(folderName);
        editText.setSelection(0, folderName.length());
        TextWatcher watcher = new FolderNameWatcher(fragment, nameDialog);
        editText.addTextChangedListener(watcher);
        nameDialog.setCustomView(editText);
        // Runs the watcher once on the prefilled name so the positive button starts in the right
        // enabled state before any typing.
        watcher.onTextChanged(folderName, 0, 0, 0);
        Window window = ((Activity)fragment.rootView.getContext()).getWindow();
        SoftInputModeHelper.setDefaultMode(window);
        nameDialog.setOnDismissListener(new DialogDismissListener(fragment,
                window, savedMode));
        fragment.nameDialog = nameDialog;
        nameDialog.show();
    }

    private final FolderButtonProvider provider;
}
