/*
 * Save button handler: updateVisibility runs only when saveChanges accepts the input; otherwise
 * nothing else happens.
 */
package unnamed;

import android.view.View;

final class SaveClickListener3 implements View.OnClickListener {
    final EditFavoriteFragment fragment;

    SaveClickListener3( EditFavoriteFragment parent) {
        fragment = parent;
    }

    @Override
    public final void onClick( View view) {
        if (fragment.saveChanges()) fragment.updateVisibility();
    }
}
