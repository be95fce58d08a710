/*
 * Ends the whole process with System.exit(0) for any button, without dismissing the dialog first.
 */
package unnamed;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
   final BrowserActivity owner;
   ExitClickListener(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialogInterface, int which) {
      System.exit(0);
   }
}
