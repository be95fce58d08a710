package unnamed;

import android.support.v4.app.FragmentManager;
import android.content.DialogInterface;
import android.widget.Toast;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
   final BrowserActivity owner;
   final ActionDialog dialog;
   final PageOpener presenter;
   final FavoriteItem request;
   /** Set for the sign-out confirmation, whose answer goes back to fragmentName. */
   final ConfirmDialogFragment signOutDialog;
   final String fragmentName;
   /** Set for ConfirmDialog, whose action runs on the positive button. */
   final ConfirmDialog confirmDialog;
   ConfirmClickListener(BrowserActivity owner, ActionDialog dialog, PageOpener presenter, FavoriteItem request) {
      this.owner = owner;
      this.dialog = dialog;
      this.presenter = presenter;
      this.request = request;
      this.signOutDialog = null;
      this.fragmentName = null;
      this.confirmDialog = null;
   }

   ConfirmClickListener(ConfirmDialogFragment dialog, String fragmentName){
      this.owner = null;
      this.dialog = null;
      this.presenter = null;
      this.request = null;
      this.signOutDialog = dialog;
      this.fragmentName = fragmentName;
      this.confirmDialog = null;
   }

   ConfirmClickListener(ConfirmDialog dialog) {
      this.owner = null;
      this.dialog = null;
      this.presenter = null;
      this.request = null;
      this.signOutDialog = null;
      this.fragmentName = null;
      this.confirmDialog = dialog;
   }

   /**
    * Sign-out: either button dismisses the dialog; only the positive one resets the sync
    * controller, shows the toast and returns to fragmentName.
    */
   private void onSignOutClick(int which) {
      this.signOutDialog.dismiss();
      if (which == DialogInterface.BUTTON_POSITIVE) {
         ServiceLocator.getSyncController().reset();
         Toast.makeText(this.signOutDialog.getActivity(), LayoutIds.signed_out_toast, Toast.LENGTH_LONG).show();
         FragmentManager host = this.signOutDialog.getFragmentManager();
         host.popBackStackImmediate(fragmentName, 0);
      }
   }

   /**
    * The positive button (-1) launches through the presenter; any other button opens the favorite
    * through the owner instead.
    */
   public final void onClick(DialogInterface dialogInterface, int which) {
      if (this.signOutDialog != null) {
         onSignOutClick(which);
         return;
      }
      if (this.confirmDialog != null) {
         // The dialog is dismissed for any button. The action runs only on the positive button,
         // after the dismiss.
         dialogInterface.dismiss();
         if (which == DialogInterface.BUTTON_POSITIVE) {
            this.confirmDialog.action.run();
         }
         return;
      }
      this.dialog.dismiss();
      boolean positive;
      if(which == -1) {
         positive = true;
      } else {
         positive = false;
      }

      boolean succeeded = positive?this.presenter.launch(this.owner):this.owner.openFavorite(this.request);
      // The choice is stored only when the checkbox is ticked and the chosen action returned true.
      // A failed action stores nothing.
      if(this.dialog.isCheckBoxChecked() && succeeded) {
         int mode;
         if(positive) {
            mode = ClickMode.ENABLED;
         } else {
            mode = ClickMode.DISABLED;
         }

         this.presenter.setState(mode);
      }

   }
}
