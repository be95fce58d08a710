/*
 * Lets the keyboard's done action or an Enter key confirm the dialog, by sending a positive-button
 * click to the given click listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

final class DoneActionListener implements TextView.OnEditorActionListener {
   final BrowserActivity owner;
   final EditText input;
   final DialogInterface.OnClickListener listener;
   final ActionDialog dialog;
   DoneActionListener(BrowserActivity owner, EditText text, DialogInterface.OnClickListener listener, ActionDialog dialog) {
      this.owner = owner;
      this.input = text;
      this.listener = listener;
      this.dialog = dialog;
   }

   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled;
      // Action id 6 is EditorInfo.IME_ACTION_DONE; any other action that is not an Enter key is
      // left unhandled and returns false.
      if(actionId != 6 && !ActivityHelper.isEnterKey(event)) {
         handled = false;
      } else {
         if(!TextUtils.isEmpty(this.input.getText())) {
            // Empty input still counts as handled but sends no click; -1 is
            // DialogInterface.BUTTON_POSITIVE.
            this.listener.onClick(this.dialog, -1);
         }

         handled = true;
      }

      return handled;
   }
}
