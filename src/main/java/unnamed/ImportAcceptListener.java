/*
 * Positive-button handler of the import dialog shown by UpgradeFragment; it accepts the pending
 * data import.
 */
package unnamed;

import android.content.DialogInterface;

final class ImportAcceptListener implements DialogInterface.OnClickListener {
    final UpgradeFragment owner;

    ImportAcceptListener(UpgradeFragment upgradeFragment) {
        this.owner = upgradeFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The owner and the clicked button index are not used.
        CommonHelpers.acceptImport();
    }
}
