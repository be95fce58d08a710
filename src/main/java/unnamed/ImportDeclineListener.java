/*
 * Negative-button handler of the import dialog shown by UpgradeFragment; it declines the pending
 * data import.
 */
package unnamed;

import android.content.DialogInterface;

final class ImportDeclineListener implements DialogInterface.OnClickListener {
    final UpgradeFragment owner;

    ImportDeclineListener(UpgradeFragment upgradeFragment) {
        this.owner = upgradeFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The owner and the clicked button index are not used.
        CommonHelpers.declineImport();
    }
}
