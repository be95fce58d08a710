package unnamed;

import android.widget.PopupWindow;

final class DismissCallbackListener implements PopupWindow.OnDismissListener {
   final BrowserActivity owner;
   DismissCallbackListener(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Tells the owner that its popup menu was dismissed.
    */
   public final void onDismiss() {
      this.owner.onPopupMenuDismissed();
   }
}
