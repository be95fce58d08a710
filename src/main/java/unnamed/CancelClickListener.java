/*
 * Click handler for the edit fragment's cancel button: it calls updateVisibility without
 * saveChanges, so typed edits never reach the favorite.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final EditFavoriteFragment fragment;

    CancelClickListener( EditFavoriteFragment parent) {
        fragment = parent;
    }

    @Override
    public final void onClick( View view) {
        fragment.updateVisibility();
    }
}
