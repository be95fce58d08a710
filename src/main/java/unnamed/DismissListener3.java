/*
 * Runs the wrapped Runnable each time the dialog reports a dismiss, so a layout listener can be
 * removed when the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissListener3 implements DialogInterface.OnDismissListener {
   final Runnable action;

   DismissListener3(Runnable action) {
      this.action = action;
   }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.action.run();
    }
}
