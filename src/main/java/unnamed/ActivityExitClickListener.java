/*
 * Closes the ad activity that the owning ActionBarDialog holds weakly, then tells the listener
 * registered for the dialog's ad key that the ad closed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

final class ActivityExitClickListener implements View.OnClickListener {
    final ActionBarDialog owner;

    ActivityExitClickListener(ActionBarDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = (Activity) owner.activityRef.get();
        if (activity != null && activity instanceof AdActivity) {
            AdActivity adActivity = (AdActivity) activity;
            // returnToManager picks the exit path; the close callback below fires either way.
            if (adActivity.returnToManager) {
                AdManager2.getInstance().closeActivity();
            } else {
                adActivity.finish();
            }

            if (AdWebView.getListener(owner.adKey) != null) {
                AdWebView.getListener(owner.adKey).onAdClosed(owner.adKey);
            }
        }

    }
}
