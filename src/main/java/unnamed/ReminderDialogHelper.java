/*
 * Chooses a reminder from the native core and shows it as a modal two-button dialog. Its texts
 * come from the core, and ReminderClickListener handles the buttons.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public final class ReminderDialogHelper {
   static final long reminderDelayMillis;

   static {
      TimeUnit days = TimeUnit.DAYS;
      // Three days are 259,200,000 ms, the postpone interval used by ReminderClickListener.
      reminderDelayMillis = days.toMillis(3L);
   }

   public static boolean showReminderIfDue(Activity activity) {
      long now = System.currentTimeMillis();
      int count = AppCore.instance.core.getReminderCount();
      long reminderId = -1L;
      int index = 0;

      long candidate;
      while(true) {
         if(index < count) {
            candidate = AppCore.instance.core.getReminderId(index);
            // Reminders that are active and whose time is now or later are skipped. The first one
            // that is inactive or already past is chosen. Running past the last index leaves -1,
            // meaning none.
            if(isReminderDue(candidate) && AppCore.instance.core.getReminderTime(candidate) >= now) {
               ++index;
               continue;
            }

            reminderId = candidate;
         }

         if(reminderId != -1L) {
            ReminderClickListener listener = new ReminderClickListener(reminderId);
            ActionDialog dialog = new ActionDialog(activity);
            String text = AppCore.instance.core.getReminderText(reminderId, 0);
            dialog.setTitle(text);
            text = AppCore.instance.core.getReminderText(reminderId, 1);
            dialog.setMessage(text);
            text = AppCore.instance.core.getReminderText(reminderId, 2);
            dialog.setPositiveButton(text, listener);
            String negativeText = AppCore.instance.core.getReminderText(reminderId, 3);
            dialog.setNegativeButton(negativeText, listener);
            dialog.setCanceledOnTouchOutside(false);
            // Back presses and outside taps cannot cancel the dialog, so one of the buttons always
            // decides.
            dialog.setCancelable(false);
            dialog.show();
            return true;
         }

         return false;
      }
   }

   public static void resetReminder() {
      AppCore.instance.core.resetReminder();
   }

   static boolean isReminderDue(long reminderId) {
      return AppCore.instance.core.isReminderActive(reminderId);
   }
}
