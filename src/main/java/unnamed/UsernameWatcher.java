/*
 * Resets the name's checked state on every edit: it cancels the controller's load request, nulls
 * pendingEmail, resets the icon and recomputes the submit button.
 */
package unnamed;

final class UsernameWatcher extends TextWatcherAdapter {


   final AccountFragment fragment;

   UsernameWatcher(AccountFragment fragment){
      this.fragment = fragment;
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      ServiceLocator.getSyncController().cancelLoadRequest();
      // A reply for the old text then finds pendingEmail null and cannot accept it.
      // lastCheckedEmail is kept, so retyping the same address enables submit again.
      fragment.pendingEmail = null;
      fragment.setStatusIcon(fragment.emailStatusIcon, IconLevel.DEFAULT);
      fragment.submitButton.setEnabled(fragment.isFormValid());
   }
}
