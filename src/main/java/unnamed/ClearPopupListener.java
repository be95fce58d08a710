/*
 * When the popup is dismissed, clears the owner's popupMenuWindow reference so it no longer points
 * at the closed window.
 */
package unnamed;

import android.widget.PopupWindow;

final class ClearPopupListener implements PopupWindow.OnDismissListener {
   final BrowserActivity owner;
   ClearPopupListener(BrowserActivity owner) {
      this.owner = owner;
   }

   public final void onDismiss() {
      this.owner.popupMenuWindow = null;
   }
}
