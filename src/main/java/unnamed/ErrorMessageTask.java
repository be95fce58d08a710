/*
 * Builds an error text by formatting the errorMessageFormat string with the errorDetail string,
 * then passes it to the owner's showErrorMessage.
 */
package unnamed;

import android.content.res.Resources;

final class ErrorMessageTask implements Runnable {
   final BrowserActivity owner;
   ErrorMessageTask(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void run() {
      Resources resources = this.owner.getResources();
      this.owner.showErrorMessage(resources.getString(LayoutIds.errorMessageFormat, resources.getString(LayoutIds.errorDetail)));
   }
}
