package unnamed;

import android.content.DialogInterface;

import com.opera.android.downloads.DownloadsView;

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
         // The selected download is kept by the adapter of the downloads panel shown in the owner.
         DownloadsAdapter adapter = DownloadsView.getAdapter((DownloadsView) this.owner.findViewById(ViewIds.downloadsPanelId));
         Iterator iterator = ServiceLocator.getDownloadManager().downloads.iterator();

         while(iterator.hasNext()) {
            Download download = (Download)iterator.next();
            if(adapter.selectedItem == download) {
               adapter.selectedItem = null;
            }
         }
         // Rebinds the rows, so the details of the download that was selected collapse.
         adapter.notifyDataSetChanged();

         // The owner is notified only after every download is deselected.
         this.owner.onSelectionCleared(true);
      } else {
         BrowserActivity activity = this.owner;
      }

      dialogInterface.dismiss();
   }
}
