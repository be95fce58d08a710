/*
 * Judges the name when its field loses focus. An already-accepted name is marked valid with the
 * error hidden, a locally valid new one starts a server check, and a non-empty invalid one shows
 * an error. An empty field changes nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

final class UsernameFocusListener implements View.OnFocusChangeListener {
   final AccountFragment fragment;

   UsernameFocusListener(AccountFragment fragment){
      this.fragment = fragment;
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      Editable email = fragment.emailField.getText();
      if (!hasFocus) {
         if (fragment.matchesLastEmail(email)) {
            fragment.setStatusIcon(fragment.emailStatusIcon, IconLevel.VALID);
            fragment.errorText.setVisibility(View.INVISIBLE);
         }
         else if (fragment.isUsernameValid(email)) {
            fragment.checkEmail();
         }
         else if (!TextUtils.isEmpty(email)) {
            fragment.showError(LayoutIds.invalid_username, 0);
         }
      }
   }
}
