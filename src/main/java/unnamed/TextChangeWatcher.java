/*
 * Enables the dialog's positive button only while the edited text is non-empty; the before and
 * after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {
   final BrowserActivity owner;
   final ActionDialog callback;
   TextChangeWatcher(BrowserActivity owner, ActionDialog callback) {
      this.owner = owner;
      this.callback = callback;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence text, int start, int before, int count) {
      // This runs on every edit, so deleting the last character disables the button at once.
      this.callback.setPositiveButtonEnabled(!TextUtils.isEmpty(text.toString()));
   }
}
