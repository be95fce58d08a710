/*
 * Forwards every data-set change of the downloads adapter to its fragment, so the delete button's
 * enabled state is recomputed after each change.
 */
package unnamed;

import android.database.DataSetObserver;

final class AdapterObserver extends DataSetObserver {
    final DownloadsFragment owner;

    AdapterObserver(DownloadsFragment owner) {
        this.owner = owner;
    }

    public final void onChanged() {
        super.onChanged();
        this.owner.updateButtonState();
    }
}
