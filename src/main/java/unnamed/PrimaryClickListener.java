/*
 * Forwards a click to the owning ActionBarDialog's handlePrimary, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {
    final ActionBarDialog owner;

    PrimaryClickListener(ActionBarDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.handlePrimary();
    }
}
