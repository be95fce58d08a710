/*
 * Button handler for the reminder dialog: it always dismisses the dialog, then acts on the
 * reminder identified by timestamp.
 */
package unnamed;

import android.content.DialogInterface;

final class ReminderClickListener implements DialogInterface.OnClickListener {
   final long timestamp;

   ReminderClickListener(long timestamp1) {
      this.timestamp = timestamp1;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // -1 is DialogInterface.BUTTON_POSITIVE; it opens the URL from text slot 4 and dismisses the
      // reminder.
      if(which == -1) {
         String url = AppCore.instance.core.getReminderText(this.timestamp, 4);
         ActivityHelper.openUrl(url);
         AppCore.instance.core.dismissReminder(this.timestamp);
      } else if(ReminderDialogHelper.isReminderDue(this.timestamp)) {
         AppCore.instance.core.dismissReminder(this.timestamp);
      } else {
         // Otherwise the due time moves to now plus three days.
         long now = System.currentTimeMillis();
         long delay = ReminderDialogHelper.reminderDelayMillis;
         AppCore.instance.core.setReminderDueTime(this.timestamp, now + delay);
      }

   }
}
