/*
 * Click handler on every AnchoredPopupView that dismisses the popup when it is clicked.
 */
package unnamed;

import android.view.View;

final class DismissOnClickListener implements android.view.View.OnClickListener {
    final AnchoredPopupView popup;

    DismissOnClickListener(AnchoredPopupView popup2) {
        popup = popup2;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
