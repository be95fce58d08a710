/*
 * On the positive button, stores the edited text under key through ThemeRegistry.addEntry with a
 * null third argument. The dialog is dismissed on every button.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class SaveInputClickListener implements DialogInterface.OnClickListener {
   final BrowserActivity owner;
   final String key;
   final EditText input;
   SaveInputClickListener(BrowserActivity owner, String key, EditText input) {
      this.owner = owner;
      this.key = key;
      this.input = input;
   }

   public final void onClick(DialogInterface dialogInterface, int which) {
      if(which == -1) {
         ThemeRegistry.getInstance();
         ThemeRegistry.addEntry(this.key, this.input.getText().toString(), null);
      }

      dialogInterface.dismiss();
   }
}
