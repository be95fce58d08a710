/*
 * Click handler for a country radio button: it stores the button's tag as the dialog's selection
 * and dismisses it.
 */
package unnamed;

import android.view.View;

final class CountryClickListener implements View.OnClickListener {
    final CountryPickerDialog dialog;

    CountryClickListener(CountryPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!dialog.isRemoving() && dialog.isAdded() && !dialog.isDetached()) {
            dialog.selected = (CountryLanguage) view.getTag();
            // The choice is committed in the dialog's onPause.
            dialog.dismiss();
        }
    }
}
