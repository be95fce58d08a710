/*
 * Routes a click to the owning ActionBarDialog's handleSecondary; the clicked view itself is not
 * used.
 */
package unnamed;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {
    final ActionBarDialog owner;

    SecondaryClickListener(ActionBarDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.handleSecondary();
    }
}
