/*
 * Handles taps on the folder label: hides the keyboard, creates the current folder if it is
 * missing, and opens a file browser at that path whose picks reach the fragment through
 * FolderPickerSelector.
 */
package unnamed;

import android.view.View;

import java.io.File;

final class FolderClickListener implements View.OnClickListener {
    final DownloadLocationFragment fragment;

    FolderClickListener(DownloadLocationFragment dlf) {
        this.fragment = dlf;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.hideKeyboard(this.fragment.getActivity());
        String path = this.fragment.getFolderPath();
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileBrowserRoot.newInstance(path).selectionListener = new FolderPickerSelector(this);
    }
}
