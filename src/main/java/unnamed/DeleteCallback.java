/*
 * Handles a delete request for one download by switching the fragment to DELETING mode and then
 * selecting only that download; the mode switch comes first because setMode resets the selection
 * whenever the mode actually changes.
 */
package unnamed;

import java.util.Arrays;

final class DeleteCallback implements DeleteListener {
    final DownloadsFragment owner;

    DeleteCallback(DownloadsFragment owner) {
        this.owner = owner;
    }

    public final void onDelete(Download download) {
        this.owner.setMode(DownloadMode.DELETING);
        this.owner.selectionController.setSelected(Arrays.asList(new Download[]{download}));
    }
}
