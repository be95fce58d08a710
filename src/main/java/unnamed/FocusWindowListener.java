/*
 * Adjusts the soft keyboard for the add-to fragment's window as a view gains or loses focus. On
 * focus the default input mode is restored; on loss a hidden mode is scheduled and the keyboard is
 * hidden.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import com.opera.android.AddToFragment;

public final class FocusWindowListener implements View.OnFocusChangeListener {
    final AddToFragment fragment;

    public FocusWindowListener(AddToFragment addToFragment) {
        this.fragment = addToFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        Window window = this.fragment.getActivity().getWindow();
        if (focused) {
            SoftInputModeHelper.setDefaultMode(window);
        } else {
            SoftInputModeHelper.setModeDelayed(window, SoftInputMode.HIDDEN);
            ViewUtils.hideKeyboard(window);
        }
    }
}
