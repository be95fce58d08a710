/*
 * Turns a swipe-selected set of rows into two lists for the fragment, unfinished downloads in keep
 * and completed ones in exclude, both in the order they were swiped, then lets applyChanges decide
 * the mode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class SelectionListener implements SelectionHandler {
    final DownloadsFragment owner;

    private SelectionListener(DownloadsFragment owner) {
        this.owner = owner;
    }

    SelectionListener(DownloadsFragment owner, byte justHere) {
        this(owner);
    }

    public final void onItemsSelected(DragItemInfo[] dragItems) {
        // Both lists are sized for the total, so neither has to grow however the items split.
        List keep = new ArrayList(dragItems.length);
        List exclude = new ArrayList(dragItems.length);
        int count = dragItems.length;

        for(int i = 0; i < count; ++i) {
            DragItemInfo dragItem = dragItems[i];
            Download c = (Download)dragItem.item;
            if(c.getState() == DownloadKind.COMPLETED) {
                exclude.add(c);
            } else {
                keep.add(c);
            }
        }

        this.owner.applyChanges(keep, exclude);
    }
}
