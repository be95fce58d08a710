package unnamed;

import android.widget.PopupWindow;

final class DismissCallbackListener implements PopupWindow.OnDismissListener {
   final BrowserActivity owner;
   DismissCallbackListener(BrowserActivity owner) {
      this.owner = owner;
   }

   /**
    * Forwards popup dismissal to the owner's access$500 hook.
    */
   public final void onDismiss() {
      BrowserActivity.access$500(this.owner);
   }
}
