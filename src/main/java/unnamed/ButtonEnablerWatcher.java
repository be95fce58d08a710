/*
 * Keeps the title dialog's positive button enabled only while the edited title is non-empty,
 * rechecked after every text change.
 */
package unnamed;

import android.text.Editable;

final class ButtonEnablerWatcher extends TextWatcherAdapter {


    final EditTitleDialog owner;
    final ActionDialog dialog;

    ButtonEnablerWatcher(EditTitleDialog owner, ActionDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        dialog.positiveButton.button.setEnabled(editable.length() > 0);
    }
}
