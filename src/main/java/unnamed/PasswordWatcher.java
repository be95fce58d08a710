/*
 * Updates the submit button on each password change and, in sign-up mode, the password icon. While
 * typing the icon only goes between default and valid; errors appear on focus loss or Enter.
 */
package unnamed;

final class PasswordWatcher extends TextWatcherAdapter {

   private final AccountFragment fragment;

   PasswordWatcher(AccountFragment fragment){
      this.fragment = fragment;
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      fragment.submitButton.setEnabled(fragment.isFormValid());
      if (fragment.mode == AccountFragment.MODE_SIGN_UP) {
         fragment.setStatusIcon(fragment.passwordStatusIcon, fragment.isPasswordValid(s) ? IconLevel.VALID : IconLevel.DEFAULT);
      }
   }
}
