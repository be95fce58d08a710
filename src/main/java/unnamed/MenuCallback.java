/*
 * Handles the downloads toolbar buttons. Delete passes every completed download to applyChanges as
 * the excluded group and disables the button, and choose location posts an event that opens the
 * download location screen. Every selection is reported as handled.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class MenuCallback implements ItemSelectedListener {
    final DownloadsFragment owner;
    private MenuCallback(DownloadsFragment owner) {
        this.owner = owner;
    }
    MenuCallback(DownloadsFragment owner, byte justHere) {
        this(owner);
    }
    public final boolean onMenuItemSelected(int itemId) {
        if(itemId == ViewIds.deleteButtonId) {
            List completed = this.owner.getCompletedItems();
            if(!completed.isEmpty()) {
                this.owner.applyChanges(Collections.emptyList(), completed);
            }

            // Disabled even when nothing was completed; the adapter observer enables it again once
            // completed downloads appear.
            this.owner.setButtonEnabled(false);
        } else if(itemId == ViewIds.chooseLocationId) {
            EventBus.post(PathResolver.create(DownloadLocationFragment2.newInstance()));
        }

        return true;
    }
}
