/*
 * Judges the password when its field loses focus, and only in sign-up mode. A valid password marks
 * its icon valid; a non-empty invalid one shows the error and marks the icon; an empty field
 * changes nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
   final AccountFragment fragment;

   PasswordFocusListener(AccountFragment fragment){
      this.fragment = fragment;
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      Editable password = fragment.passwordField.getText();
      if (!hasFocus && fragment.mode == AccountFragment.MODE_SIGN_UP) {
         if (fragment.isPasswordValid(password)) {
            fragment.setStatusIcon(fragment.passwordStatusIcon, IconLevel.VALID);
         }
         else if (!TextUtils.isEmpty(password)) {
            fragment.showErrorMessage(LayoutIds.invalid_password);
            fragment.setStatusIcon(fragment.passwordStatusIcon, IconLevel.ERROR);
         }
      }
   }
}
