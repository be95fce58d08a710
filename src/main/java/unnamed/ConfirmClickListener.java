package unnamed;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
   final BrowserActivity owner;
   final ActionDialog dialog;
   final PageOpener presenter;
   final FavoriteItem request;
   ConfirmClickListener(BrowserActivity owner, ActionDialog dialog, PageOpener presenter, FavoriteItem request) {
      this.owner = owner;
      this.dialog = dialog;
      this.presenter = presenter;
      this.request = request;
   }

   /**
    * The positive button (-1) launches through the presenter; any other button takes the owner's
    * access$2200 path instead.
    */
   public final void onClick(DialogInterface dialogInterface, int which) {
      this.dialog.dismiss();
      boolean positive;
      if(which == -1) {
         positive = true;
      } else {
         positive = false;
      }

      boolean succeeded = positive?this.presenter.launch(this.owner):BrowserActivity.access$2200(this.owner, this.request);
      // The choice is stored only when the checkbox is ticked and the chosen action returned true.
      // A failed action stores nothing.
      if(this.dialog.isCheckBoxChecked() && succeeded) {
         int mode;
         if(positive) {
            mode = ClickMode.POSITIVE;
         } else {
            mode = ClickMode.NEGATIVE;
         }

         this.presenter.setState(mode);
      }

   }
}
