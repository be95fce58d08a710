/*
 * Shared watcher for both edit inputs; after any text change it asks the fragment to re-evaluate
 * the save button, and it ignores the before and during callbacks.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class FieldTextWatcher implements TextWatcher {
    final EditFavoriteFragment fragment;

    @Override
    public final void beforeTextChanged( CharSequence point, int a, int b, int c) {}

    @Override
    public final void onTextChanged( CharSequence charSequence, int a, int b, int c) {}

    @Override
    public final void afterTextChanged( Editable editable) {
        fragment.updateSaveButton();
    }

    FieldTextWatcher( EditFavoriteFragment parent) {
        fragment = parent;
    }
}
