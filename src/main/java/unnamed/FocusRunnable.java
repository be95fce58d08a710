/*
 * Moves focus to the owner's find-in-page field, then shows the keyboard for whichever view holds
 * focus after that.
 */
package unnamed;

final class FocusRunnable implements Runnable {
   final BrowserActivity owner;
   FocusRunnable(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.findInPage.requestFocus();
      ViewUtils.showKeyboard(this.owner.getCurrentFocus());
   }
}
