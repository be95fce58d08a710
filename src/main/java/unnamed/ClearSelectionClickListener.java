package unnamed;

import android.content.DialogInterface;

import java.util.Iterator;

final class ClearSelectionClickListener implements DialogInterface.OnClickListener {
   final BrowserActivity owner;
   ClearSelectionClickListener(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialogInterface, int which) {
      // Only the positive button (-1) deselects the downloads. Any other button leaves the
      // selection unchanged and just dismisses.
      if(which == -1) {
         Iterator iterator = ServiceLocator.getNetworkManager().downloads.iterator();

         while(iterator.hasNext()) {
            Download download = (Download)iterator.next();
            if(download.isSelected()) {
               download.setSelected(false);
            }
         }

         // The owner is notified only after every download is deselected.
         this.owner.onSelectionCleared(true);
      } else {
         BrowserActivity activity = this.owner;
      }

      dialogInterface.dismiss();
   }
}
