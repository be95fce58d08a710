/*
 * Click listener that delegates every click to the owning ActionBarDialog's handleTertiary method.
 */
package unnamed;

import android.view.View;

final class TertiaryClickListener implements View.OnClickListener {
    final ActionBarDialog owner;

    TertiaryClickListener(ActionBarDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        owner.handleTertiary();
    }
}
