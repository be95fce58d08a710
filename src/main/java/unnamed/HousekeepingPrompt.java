package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

/**
 * Builder for the dialog offering the user to uninstall a browser package.
 */
public final class HousekeepingPrompt {
    /**
     * Delays: 3 days after the first postponement, 7 days after the second; maxPostponeCount is 2.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Defines delays between postponements, and their count, cannot be negative.
     */
    static final long[] postponeDelaysMillis = { 3 * ONE_DAY_MILLIS, 7 * ONE_DAY_MILLIS };
    static final int maxPostponeCount = postponeDelaysMillis.length;

    /**
     * Builds and shows a modal dialog asking the user to uninstall a browser
     * package, if deemed appropriate according to the postponement count and
     * the next scheduled date.
     *
     * @param ma The activity showing the dialog.
     * @return True if the dialog was displayed.
     */
    public static boolean maybeShowPrompt(Activity ma) {
        if (!MarketConfig.enabled) {
            return false;
        }

        // Check if the browser is installed
        if (!AdPlatform.isBrowserInstalled()) {
            return false;
        }

        // Check the amount of postponements
        if (getPostponeCount() > maxPostponeCount) {
            // Strictly greater, so the prompt can still show at count 2. It shows at most three
            // times: count 0, 1 and 2.
            return false;
        }

        // Check the theoretical date for the next postponement
        long nextDate = ServiceLocator.getSharedPreferences(PreferenceFile.DATA_MIGRATION)
                .getLong("housekeeping_next_date", -1);

        // Default -1 means no date is stored, so the prompt shows at once.
        if (System.currentTimeMillis() <= nextDate) {
            return false;
        }

        HousekeepingClickListener listener = new HousekeepingClickListener();

        ActionDialog alertDialog = new ActionDialog(ma);
        alertDialog.setTitle(ma.getString(LayoutIds.uninstall_prompt_title));
        alertDialog.setMessage(LayoutIds.uninstall_prompt_message);
        alertDialog.setPositiveButton(LayoutIds.uninstall_prompt_uninstall, listener);
        alertDialog.setNegativeButton(LayoutIds.uninstall_prompt_later, listener);
        // The dialog can close only through a button, so every close is either an uninstall
        // request or a postponement.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return true;
    }

    static int getPostponeCount() {
        return ServiceLocator.getSharedPreferences(PreferenceFile.DATA_MIGRATION)
                .getInt("housekeeping_postpone_count", 0);
    }
}
