/*
 * Routes account events from the event bus into the AccountFragment it was built with, reading and
 * writing that fragment's fields and views directly. Username-check replies compare against the
 * fragment's pendingEmail, either accepting it as lastCheckedEmail or showing an error, and every
 * such reply clears pendingEmail. Sign-up and sign-in events end the loading state and show a
 * message. A link event switches mode and re-runs the username check, and a sync-state event
 * either closes the flow through the back stack or reports an error.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

final class AccountEventHandler {
   final AccountFragment owner;

   AccountEventHandler(AccountFragment owner) {
      this.owner = owner;
   }

   @Subscribe
   public void onStatus(StatusEvent event) {
      // Only NOT_FOUND is handled. In sign-up mode an unregistered address is available, so the
      // pending address becomes the accepted one. If the user typed after the check began,
      // UsernameWatcher has already nulled pendingEmail, so lastCheckedEmail becomes null and the
      // form stays invalid.
      if (event.status == StatusType.NOT_FOUND) {
         if (owner.mode == AccountFragment.MODE_SIGN_UP) {
            owner.lastCheckedEmail = owner.pendingEmail;
            owner.pendingEmail = null;
            owner.errorText.setVisibility(View.INVISIBLE);
            owner.setStatusIcon(owner.emailStatusIcon, IconLevel.VALID);
            owner.submitButton.setEnabled(owner.isFormValid());
         } else if (isEmailLike(owner.pendingEmail)) {
            // In sign-in mode an unknown address gets an error with a link to sign-up mode, while
            // a plain name gets a link-free error.
            owner.showError(LayoutIds.email_not_registered, LinkId.SIGN_UP);
         } else {
            owner.showError(LayoutIds.unknown_username, 0);
         }
         owner.pendingEmail = null;
      }
   }

   @Subscribe
   public void onAuthEvent(AuthEvent event) {
      if (event.kind == AuthKind.USERNAME_CHECK) {
         // Mirror of onStatus: in sign-in mode an existing user is what is wanted, so the address
         // is accepted; in sign-up mode it is taken, and the error links to sign-in mode.
         if (event.code == AuthCode.USER_EXISTS) {
            if (owner.mode != AccountFragment.MODE_SIGN_IN) {
               owner.showError(LayoutIds.username_taken, LinkId.SIGN_IN);
            } else {
               owner.lastCheckedEmail = owner.pendingEmail;
               owner.pendingEmail = null;
               owner.errorText.setVisibility(View.INVISIBLE);
               owner.setStatusIcon(owner.emailStatusIcon, IconLevel.VALID);
               owner.submitButton.setEnabled(owner.isFormValid());
            }
         } else if (event.code == AuthCode.NOT_ALLOWED || event.code == AuthCode.INVALID_INPUT)
            owner.showError(isEmailLike(owner.pendingEmail) ? LayoutIds.invalid_username : LayoutIds.unknown_username, 0);

         // Cleared for every username-check reply, including codes with no branch above, so a
         // later reply cannot reuse an address that was already answered.
         owner.pendingEmail = null;
      } else if (event.kind == AuthKind.SIGN_UP) {
         owner.setLoading(false);
         owner.showErrorMessage(LayoutIds.sync_error);
      } else if (event.kind == AuthKind.SIGN_IN) {
         owner.setLoading(false);
         if (event.code == AuthCode.WRONG_CREDENTIALS) {
            owner.showErrorMessage(isEmailLike(owner.lastCheckedEmail) ? LayoutIds.wrong_email_or_password : LayoutIds.wrong_username_or_password);
         } else {
            owner.showErrorMessage(LayoutIds.sync_error);
         }
      }
   }

   @Subscribe
   public void onSyncResult(LinkClickEvent event) {
      // NONE means no link; otherwise the link decides the new mode, and the current text is
      // checked again under that mode's rules.
      if (event.linkId != LinkId.NONE) {
         owner.setMode(event.linkId == LinkId.SIGN_IN ? AccountFragment.MODE_SIGN_IN : AccountFragment.MODE_SIGN_UP);
         owner.checkEmail();
      }
   }

   @Subscribe
   public void onSessionError(SyncStateEvent event) {
      boolean isSyncBusy = ServiceLocator.getSyncController().isSyncBusy();

      // When the controller reports busy, the flow ends. With a fragment name, entries above that
      // named entry are popped and the entry itself stays, because flag 0 is not inclusive.
      // Without a name the whole stack is emptied one entry at a time.
      if (isSyncBusy) {
         Toast.makeText(owner.getActivity(), LayoutIds.signed_in_toast, Toast.LENGTH_LONG).show();
         FragmentManager host = owner.getFragmentManager();
         if(owner.fragmentName != null){
            host.popBackStackImmediate(owner.fragmentName, 0);
         }
         else {
            while (host.getBackStackEntryCount() > 0){
               host.popBackStackImmediate();
            }
         }
      } else {
         owner.setLoading(false);
         owner.showErrorMessage(LayoutIds.sync_error);
      }
   }

   /**
    * Only tests for an '@', so "a@" counts as email-like; null gives false.
    */
   private static boolean isEmailLike(CharSequence email) {
      return email != null && email.toString().contains("@");
   }
}
