/*
 * Closes the dialog on any button; only the positive button then opens the store page for the beta
 * package.
 */
package unnamed;

import android.content.DialogInterface;

final class BetaClickListener implements DialogInterface.OnClickListener {
   final BrowserActivity owner;
   BetaClickListener(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
      if(which == -1) {
         ActivityHelper.openMarketPage(this.owner, "com.opera.android.beta");
      }

   }
}
