/*
 * Cancel click on the edit bar that returns the fragment to NORMAL mode, which unchecks and clears
 * the selection.
 */
package unnamed;

import android.view.View;

final class ModeCancelClickListener implements View.OnClickListener {
    final BookmarkSelectionFragment fragment;

    ModeCancelClickListener(BookmarkSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.setMode(SelectionMode.NORMAL);
    }
}
