/*
 * Attaches the width adjuster for a settings entry's dialog when the handler runs it, then gives
 * the entry the returned cleanup Runnable as its dismiss listener.
 */
package unnamed;

import android.view.View;

final class DelayedDialogAttach implements Runnable {
   final SettingsEntry item;
   final View anchor;

   DelayedDialogAttach(SettingsEntry item, View anchor) {
      this.item = item;
      this.anchor = anchor;
   }

   @Override
   public final void run() {
      Runnable dismissListener = null;
      // Icon radio dialogs size their own option container; other entries use the shared helper
      // with false, so the remover is returned here instead of being set on the dialog.
      if(this.item instanceof IconRadioItem) {
         IconRadioItem dialog = (IconRadioItem)this.item;
         dismissListener = dialog.attachWidthAdjuster(dialog.getDialog().getWindow(), this.anchor);
      } else {
         dismissListener = SettingsFragment.attachDialogWidthAdjuster(this.anchor, this.item.getDialog(), false);
      }

      this.item.setDismissListener(dismissListener);
   }
}
