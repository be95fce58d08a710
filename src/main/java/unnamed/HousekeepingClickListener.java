/*
 * Handles both buttons of the uninstall prompt built by HousekeepingPrompt. The positive button
 * posts a delete intent for the package. Any other button schedules the next showing and raises
 * the postpone count, both kept in the data-migration preferences that maybeShowPrompt reads.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button events handler for {@link HousekeepingPrompt}
 */
final class HousekeepingClickListener implements DialogInterface.OnClickListener {
    /** The browser package that the prompt offers to uninstall. */
    static final Uri BROWSER_PACKAGE = Uri.parse("package:com.opera.mini.android");

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(Intent.ACTION_DELETE, BROWSER_PACKAGE);
            EventBus.post(new ExternalIntentEvent(intent, true));
        } else {
            int postponeCount = HousekeepingPrompt.getPostponeCount();
            // With delays of 3 and 7 days, count 0 sets the next date to now plus 3 days and count
            // 1 to now plus 7 days; from count 2 on the date is removed, so only the count check
            // then gates the prompt.
            if (postponeCount < HousekeepingPrompt.maxPostponeCount) {
                ServiceLocator.getSharedPreferences(PreferenceFile.DATA_MIGRATION)
                        .edit()
                        .putLong("housekeeping_next_date",
                                System.currentTimeMillis()
                                        + HousekeepingPrompt.postponeDelaysMillis[postponeCount])
                        .apply();
            } else {
                ServiceLocator.getSharedPreferences(PreferenceFile.DATA_MIGRATION)
                        .edit()
                        .remove("housekeeping_next_date")
                        .apply();
            }

            // The increment comes after the array lookup, so the lookup uses the old value; at
            // count 3, maybeShowPrompt stops showing the dialog.
            postponeCount++;
            ServiceLocator.getSharedPreferences(PreferenceFile.DATA_MIGRATION)
                    .edit()
                    .putInt("housekeeping_postpone_count", postponeCount)
                    .apply();
        }
    }
}
