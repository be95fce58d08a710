/*
 * Called with the items the runner in deleteSelection finishes with; it reports them to the
 * fragment's actionModeHelper through deleteItems.
 */
package unnamed;

import java.util.List;

final class CopyCallback
        implements ItemsCallback {
    final BookmarkSelectionFragment fragment;

    CopyCallback(BookmarkSelectionFragment bookmarkSelectionFragment) {
        this.fragment = bookmarkSelectionFragment;
    }

    @Override
    public final void onItems(List list) {
        this.fragment.actionModeHelper.deleteItems(list);
    }
}
