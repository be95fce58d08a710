/*
 * Keeps a dialog window as wide as an anchor view minus a fixed margin, recomputed on every global
 * layout pass of the anchor's tree.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

final class DialogWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final View view;
   final int margin;
   final Window window;

   DialogWidthListener(View anchor, int margin, Window window) {
      this.view = anchor;
      this.margin = margin;
      this.window = window;
   }

    @Override
    public final void onGlobalLayout() {
        // For example, an anchor 800 px wide and a margin of 64 px give a window width of 736 px.
        int maxWidth = this.view.getWidth() - this.margin;
        WindowManager.LayoutParams layoutParams = this.window.getAttributes();
        layoutParams.width = maxWidth;
        this.window.setAttributes(layoutParams);
    }
}
