/*
 * Refreshes the fragment's save button after every text edit. Only afterTextChanged acts, so the
 * button state is computed from the text after each change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class RefreshTextWatcher implements TextWatcher {
    private RefreshTextWatcher(DownloadLocationFragment fragment) {
        owner = fragment;
    }
    /* synthetic */ RefreshTextWatcher(DownloadLocationFragment x0, byte x1) {
        this(x0);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        owner.updateSaveButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i,
            int j, int k) {}

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j,
            int k) {}

    final DownloadLocationFragment owner;
}
