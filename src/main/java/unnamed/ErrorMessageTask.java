package unnamed;

import android.content.res.Resources;

final class ErrorMessageTask implements Runnable {
   final BrowserActivity owner;
   ErrorMessageTask(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Formats errorMessageFormat with errorDetail as its argument and passes the text to the owner.
    */
   public final void run() {
      Resources resources = this.owner.getResources();
      BrowserActivity.access$2000(this.owner, resources.getString(LayoutIds.errorMessageFormat, resources.getString(LayoutIds.errorDetail)));
   }
}
