/*
 * Closes the dialog on any button; only the positive button then opens the store page for this
 * app's own package, named by the owner.
 */
package unnamed;

import android.content.DialogInterface;

final class RateAppClickListener implements DialogInterface.OnClickListener {
   final BrowserActivity owner;
   RateAppClickListener(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
      if(which == -1) {
         ActivityHelper.openMarketPage(this.owner, this.owner.getPackageName());
      }

   }
}
